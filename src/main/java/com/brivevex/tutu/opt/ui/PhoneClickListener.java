/*
 * Click handler for the phone number: each click builds a new SimpleAlertDialog asking whether to
 * call the seller, wires it to DialPositiveListener and CallCancelListener, and shows it.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class PhoneClickListener implements View.OnClickListener {
    final SellerInfoCallback parent;

    PhoneClickListener(SellerInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Both button listeners dismiss through this field, so storing the new dialog here makes
        // them close the one shown last.
        parent.activity.progressDialog = new SimpleAlertDialog(parent.activity, parent.activity.getString(R.string.call_seller_phone),
                new DialPositiveListener(this),
                new CallCancelListener(this));
        parent.activity.progressDialog.show();
    }
}
