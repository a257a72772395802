/*
 * Negative-button handler that replaces the address warning dialog with the address chooser.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.wigdet.AddressMentionDialog;

/**
 * "修改地址" in the out-of-range warning of ActivityOrderPaySure: closes the warning and opens the
 * address list; the chosen address comes back on request code 2.
 */
class AddressDialogCallback implements AddressMentionDialog.NegativeButtonListener {
    final ActivityOrderPaySure activity;

    AddressDialogCallback(ActivityOrderPaySure activity) {
        this.activity = activity;
    }

    @Override
    public void oNegativeButtonClick(AddressMentionDialog dialog) {
        dialog.dismiss();
        // The chooser is started for a result on ActivityOrderPaySure, so the chosen address
        // reaches that activity's onActivityResult under this request code.
        ActivityNavigator.gotoActivityForResult(activity, ActivityOrderChoiceAddress.class, 2);
    }
}
