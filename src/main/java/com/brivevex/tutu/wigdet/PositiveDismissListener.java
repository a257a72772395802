/*
 * Positive-button listener that only dismisses its AddressMentionDialog. The constructor that
 * takes text arguments installs it so the positive button closes the dialog.
 */
package com.brivevex.tutu.wigdet;

class PositiveDismissListener implements AddressMentionDialog.PositiveButtonListener {
    final AddressMentionDialog dialog;

    PositiveDismissListener(AddressMentionDialog addressMentionDialog) {
        this.dialog = addressMentionDialog;
    }

    @Override
    public void onPositiveButtonClick() {
        dialog.dismiss();
    }
}
