/*
 * Dismisses the activity's payment password dialog when that dialog's negative button is pressed,
 * reaching it through the activity given to the constructor.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.wigdet.DialogInputPaymentPwd;

class OrderPaymentPwdCancelListener implements DialogInputPaymentPwd.NegativeButtonClickListener {
    final ActivityOrderToPay activity;
    OrderPaymentPwdCancelListener(ActivityOrderToPay activity){this.activity=activity;}
    @Override
    public void oNegativeButtonClick() {
        activity.payPwdDialog.dismiss();
    }
}
