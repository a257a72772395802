/*
 * Negative-button handler that overrides the warning about the address being out of range.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.wigdet.AddressMentionDialog;

/**
 * "仍然保存" in the out-of-range warning: closes the warning and saves the address anyway.
 */
class MentionConfirmCallback implements AddressMentionDialog.NegativeButtonListener {
    final ActivityOrderAddAddress activity;

    MentionConfirmCallback(ActivityOrderAddAddress activity) {
        this.activity = activity;
    }

    @Override
    public void oNegativeButtonClick(AddressMentionDialog dialog) {
        dialog.dismiss();
        // submitAddress runs after the dismiss, so the save goes ahead with the warning already
        // closed.
        activity.submitAddress();
    }
}
