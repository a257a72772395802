/*
 * Runs when the user finishes typing the payment password: it closes the pay dialog, shows the
 * loading spinner and posts a wallet payment for the stored order id and price.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.request.ReqPaymentObj;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.PaymentPasswordDialog;

class BuySureOrderPayInputCallback implements PaymentPasswordDialog.OnInputDoneListener {
  final BuySureOrderActivity activity;
  final String orderId;
  final String price;

  BuySureOrderPayInputCallback(BuySureOrderActivity activity, String orderId, String price) {
    this.activity = activity;
    this.orderId = orderId;
    this.price = price;
  }

  @Override
  public void inputDone(String originPassword) {
    activity. payDialog.dismiss();
    activity.showLoadingDialog();
    // Only the SHA-256 of the typed password is sent. The reply goes to
    // BuySureOrderPayResultCallback, which reaches the activity through this object.
    new HttpRequest(new BuySureOrderPayResultCallback(this)).POST("v1.0/wallet/payByWalletPaymentPlat", new ReqPaymentObj(orderId+"", StringUtils.encodeToSHA256(originPassword), "6", "", price+"", ""));
  }
}
