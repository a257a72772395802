/*
 * Receives the password typed into the payment dialog, closes the dialog and posts the wallet
 * payment for the stored order id and amount. PaymentResultCallback handles the reply and reaches
 * the owner through this object.
 */
package com.brivevex.tutu.supermaket.web;

import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.request.ReqPaymentObj;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.PaymentPasswordDialog;

class PaymentInputCallback implements PaymentPasswordDialog.OnInputDoneListener {
    final ShopWebViewClient owner;

    final String orderId;
    final String orderAmount;

    PaymentInputCallback(ShopWebViewClient owner, String orderId, String orderAmount) {
        this.owner = owner;
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    @Override
    public void inputDone(String password) {
        owner.payDialog.dismiss();
        owner.showLoading(true);
        HttpRequest request = new HttpRequest(new PaymentResultCallback(this));
        // The request carries the result of StringUtils.encodeToSHA256 on the password, not the
        // typed string itself.
        request.POST("v1.0/wallet/payByWalletPaymentPlat",
                new ReqPaymentObj(orderId + "", StringUtils.encodeToSHA256(password),
                        "6", "", orderAmount + "", ""));
    }
}
