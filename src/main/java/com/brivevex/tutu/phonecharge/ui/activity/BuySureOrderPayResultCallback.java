/*
 * Handles the wallet payment response, reaching the activity through the outer input callback that
 * sent the request.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.content.Intent;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

class BuySureOrderPayResultCallback implements HttpRequester.RequestCallback {
  final BuySureOrderPayInputCallback outer;

  BuySureOrderPayResultCallback(BuySureOrderPayInputCallback outer) {
    this.outer = outer;
  }

  @Override
  public void onRequestSuccess(String requestTag, ResObj result, boolean write2Cache) {
    outer.activity.dissmissLoadingDialog();
    // On code 0 it broadcasts the order success action, shows a success toast and finishes the
    // activity. Other codes keep the screen open and show the server message.
    if (result.getCode() == 0) {
      outer.activity.sendBroadcast(new Intent("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS"));
      ToastUtils.getInstance().showToast(outer.activity, "支付成功！");
      outer.activity. finish();
    } else {
      ToastUtils.getInstance().showToast(outer.activity, "支付失败！" + result.getMsg());
    }
  }

  @Override
  public void onRequestError(String requestTag, int code, String msg) {
    // Transport errors show a generic failure toast without the error message.
    outer.activity.dissmissLoadingDialog();
    ToastUtils.getInstance().showToast(outer.activity, "支付失败！");
  }
}
