/*
 * Click handler for the seller's phone field; it shows a confirmation dialog whose buttons either
 * dial the number or close the dialog.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class StoreContactPhoneClickListener implements View.OnClickListener{

    final StoreUserInfoCallback callerInfo;

    StoreContactPhoneClickListener(StoreUserInfoCallback callerInfo){

        this.callerInfo = callerInfo;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each click and kept in the activity's touchListener field,
        // which both button listeners read to dismiss it.
        callerInfo.activity.touchListener = new SimpleAlertDialog(callerInfo.activity, callerInfo.activity.getString(R.string.call_seller_phone),new CallPositiveListener(this),new CallNegativeListener(this));
        callerInfo.activity.touchListener.show();
    }
}
