/*
 * Callback for the pay password check, created with an order id and a price. Code 0 opens the pay
 * dialog for those values, any other code shows the no pay password alert, and a request error
 * only closes the loading dialog.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.util.AppUtils;

class BuySureOrderPayCheckCallback implements HttpRequester.RequestCallback {
  final BuySureOrderActivity activity;
  final String orderId;
  final String price;

  BuySureOrderPayCheckCallback(BuySureOrderActivity activity, String orderId, String price) {
    this.activity = activity;
    this.orderId = orderId;
    this.price = price;
  }

  @Override
  public void onRequestSuccess(String requestTag, ResObj result, boolean write2Cache) {
    activity.dissmissLoadingDialog();
    if (result.getCode() == 0) {
      activity.showPayDialog(orderId, price);
    } else {
      AppUtils.popupAlertNoPayPwdDialog(activity);
    }
  }

  @Override
  public void onRequestError(String requestTag, int code, String msg) {
    activity.dissmissLoadingDialog();
  }
}
