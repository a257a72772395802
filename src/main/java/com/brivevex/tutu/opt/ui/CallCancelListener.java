/*
 * Negative-button handler for the call-seller dialog; it reaches the activity through
 * PhoneClickListener and SellerInfoCallback and dismisses whatever dialog is currently stored in
 * progressDialog.
 */
package com.brivevex.tutu.opt.ui;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class CallCancelListener implements SimpleAlertDialog.NegativeButtonListener {
    final PhoneClickListener parent;

    CallCancelListener(PhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void oNegativeButtonClick() {
        parent.parent.activity.progressDialog.dismiss();
    }
}
