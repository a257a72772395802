/*
 * Handles the order creation response for BuySureOrderActivity. On code 0 it parses the data JSON
 * into a string map, stores dmId and orderPrice on the activity, and starts the pay password
 * check. On any other code it shows a failure toast with the server message.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.text.TextUtils;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.supermaket.util.JsonUtil;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;

class BuySureOrderNetworkCallback implements HttpUtils.ResponseListener2 {
  final BuySureOrderActivity activity;

  BuySureOrderNetworkCallback(BuySureOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNetworkResponse(int requestCode, NetworkResult networkResult) {
    // The loading dialog is dismissed first, so it closes on every outcome.
    activity.dissmissLoadingDialog();
    if (networkResult.getCode() == 0) {
      String data = networkResult.getData();
      try {
        HashMap<String, String> resultMap = JsonUtil.resolvingJsonObject(data);
        activity.payPassword = resultMap.get("dmId");
        activity. pointsText = resultMap.get("orderPrice");
        // An empty or absent dmId skips the password check and shows no message.
        if (!TextUtils.isEmpty(activity.payPassword)) {
          activity.checkPayPassword(activity.payPassword,activity.pointsText);
        }
      } catch (JSONException e) {
        // Malformed JSON is only logged, and the user sees nothing.
        e.printStackTrace();
      }

    } else {
      ToastUtils.getInstance().showToast(activity, "支付失败！" + networkResult.getMsg());
    }
  }
}
