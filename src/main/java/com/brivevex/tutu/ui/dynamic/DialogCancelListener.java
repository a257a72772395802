/*
 * Cancel-button handler that dismisses the activity's shared confirmation dialog, reached through
 * the owner's adapter.
 */
package com.brivevex.tutu.ui.dynamic;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class DialogCancelListener implements SimpleAlertDialog.NegativeButtonListener {
    final PersonalDynamicOwner owner;

    DialogCancelListener(PersonalDynamicOwner viewOwner) {
        this.owner = viewOwner;
    }

    @Override
    public void oNegativeButtonClick() {
        owner.adapter.activity.dialog.dismiss();
    }
}
