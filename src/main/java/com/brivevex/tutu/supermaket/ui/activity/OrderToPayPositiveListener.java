/*
 * On the coupon dialog's positive button, action 0 calls payByMode and action 1 opens the password
 * dialog. Any other value does neither, and the coupon dialog is always dismissed afterwards.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class OrderToPayPositiveListener implements SimpleAlertDialog.PositiveButtonListener {
   final ActivityOrderToPay activity;
   final int action;
    OrderToPayPositiveListener(ActivityOrderToPay activity, int action){this.activity=activity;this.action=action;}

    @Override
    public void onPositiveButtonClick() {
        switch (action){
            case 0:
                activity.payByMode();
                break;
            case 1:
                activity.showPayPwdDialog();
                break;
        }
        activity.couponDialog.dismiss();
    }
}
