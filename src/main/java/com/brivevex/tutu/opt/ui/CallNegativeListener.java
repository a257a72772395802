/*
 * Negative-button handler for the call-seller dialog; it reaches the dialog through the phone
 * click listener's callback and activity, and dismisses it without dialing.
 */
package com.brivevex.tutu.opt.ui;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class CallNegativeListener implements SimpleAlertDialog.NegativeButtonListener{

    final StoreContactPhoneClickListener parentListener;

    CallNegativeListener(StoreContactPhoneClickListener parentListener){

        this.parentListener = parentListener;
    }

    @Override
    public void oNegativeButtonClick() {
        parentListener.callerInfo.activity.touchListener.dismiss();
    }
}
