/*
 * Receives the user's wallet pay methods and shows the pay password dialog listing them, whose
 * confirm button goes to PaymentPasswordInputListener.
 */
package com.brivevex.tutu.ui;

import android.view.ViewGroup;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.model.WalletPayMethod;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.DialogInputPaymentPwdNew;

import java.util.ArrayList;

/**
 * 钱包支付方式回调接口
 */
class WalletPayMethodCallback implements SupermarketDataUtil.WalletPayCallback {

    final FragmentPaymentMode fragment;

    WalletPayMethodCallback(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void back(ArrayList<WalletPayMethod> methods) {
        // A null list means nothing is shown or changed.
        if (methods != null) {
            // The dialog is built once per fragment and reused; each callback refreshes it with
            // the methods, practicalMoney and payType.
            if (fragment.paymentPwdDialog == null) {
                fragment.paymentPwdDialog = new DialogInputPaymentPwdNew(fragment.getActivity(), new PaymentPasswordInputListener(this));
            }
            double totalPrice = fragment.practicalMoney;
            fragment.paymentPwdDialog.setDataToDialog(methods, totalPrice, fragment.payType);
            // Sizing and show happen only when the dialog is not already visible: width is the
            // full screen width (factor 1.0), height wraps the content.
            if (!fragment.paymentPwdDialog.isShowing()) {
                int width = (int) (ViewUtils.getScreenWidth(ApplicationLike.instance) * 1.0);
                fragment.paymentPwdDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                fragment.paymentPwdDialog.show();
            }
        }
    }
}
