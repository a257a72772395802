/*
 * Final step of a points payment. When the password dialog reports the entered password, this
 * closes that dialog, shows loading and posts the payment to v1.0/wallet/payByWalletPaymentPlat,
 * with BeOrderSuccessCallback handling the reply.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.request.ReqPaymentObj;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.PaymentPasswordDialog;

/**
 * 交易密码输入完成监听器
 */
class PayPasswordInputCallback implements PaymentPasswordDialog.OnInputDoneListener {
    final FragmentOrderDetail fragment;
    final String amount;
    final String orderNo;

    PayPasswordInputCallback(FragmentOrderDetail fragment, String amount, String orderNo) {
        this.fragment = fragment;
        this.amount = amount;
        this.orderNo = orderNo;
    }

    @Override
    public void inputDone(String s) {
        fragment.pointsPayDialog.dismiss();
        fragment.showLoading();
        // The password is sent only as its SHA-256 encoding from StringUtils, never as typed.
        new HttpRequest(new BeOrderSuccessCallback(this)).POST("v1.0/wallet/payByWalletPaymentPlat",
                new ReqPaymentObj("" + amount, StringUtils.encodeToSHA256(s), "6", "", "" + orderNo, ""));
    }
}
