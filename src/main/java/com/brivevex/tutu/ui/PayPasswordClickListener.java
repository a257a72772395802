/*
 * Click handler on the no-pay-password dialog that opens ActivityPayPassword and then closes that
 * dialog.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

/**
 * 跳转支付密码页面的点击回调接口
 */
class PayPasswordClickListener implements View.OnClickListener {

    final FragmentPaymentMode fragment;

    PayPasswordClickListener(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void onClick(View v) {
        // fragment.activity is the intent's context, while the launch itself goes through the
        // fragment.
        Intent intent = new Intent(fragment.activity, ActivityPayPassword.class);
        fragment.startActivity(intent);
        fragment.noPayPwdDialog.dismiss();
    }
}
