/*
 * Click handler that closes the fragment's subsidy rule description dialog and nothing more.
 */
package com.brivevex.tutu.ui;

import android.view.View;

/**
 * 关闭补贴规则说明对话框的点击回调接口
 */
class PaymentDismissClickListener implements View.OnClickListener {

    final FragmentPaymentMode fragment;

    PaymentDismissClickListener(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void onClick(View v) {
        fragment.subsidyRuleDescDialog.dismiss();
    }
}
