/*
 * Handles the order submission reply from HttpUtils. On code 0, the data is parsed as JSON and its
 * dmId and orderPrice are passed to the owner's pay-password check; otherwise a submission-failure
 * toast appears.
 */
package com.brivevex.tutu.supermaket.web;

import android.text.TextUtils;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.supermaket.util.JsonUtil;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;

class SubmitOrderCallback implements HttpUtils.ResponseListener2 {
    final ShopWebViewClient owner;

    SubmitOrderCallback(ShopWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult response) {
        // Loading is hidden first; checkPayPassword shows it again for the next request.
        owner.showLoading(false);
        if (response.getCode() == 0) {
            String result = response.getData();
            try {
                HashMap<String, String> paramMap = JsonUtil.resolvingJsonObject(result);
                String orderId = paramMap.get("dmId");
                String orderAmount = paramMap.get("orderPrice");
                // An empty or missing dmId ends the flow without a message, and a JSON parse error
                // is only printed.
                if (!TextUtils.isEmpty(orderId))
                    owner.checkPayPassword(orderId, orderAmount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.getInstance().showToast(owner.context, "订单提交失败！");
        }
    }
}
