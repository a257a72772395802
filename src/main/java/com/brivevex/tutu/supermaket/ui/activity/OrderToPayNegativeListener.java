/*
 * Closes the activity's coupon dialog when its negative button is pressed; the activity is
 * supplied through the constructor.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class OrderToPayNegativeListener implements SimpleAlertDialog.NegativeButtonListener {
   final ActivityOrderToPay activity;
    OrderToPayNegativeListener(ActivityOrderToPay activity){this.activity=activity;}
    @Override
    public void oNegativeButtonClick() {
        activity.couponDialog.dismiss();
    }
}
