/*
 * Handles the order submit reply, and both outcomes clear the submitting flag and close the
 * loading dialog. On code 0 it fills FragmentPaymentMode's static fields from the seller_id extra
 * and the new order's dmId. It then opens the payment detail screen on the payment mode fragment
 * and finishes this activity. Other codes show the server message.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.util.JsonUtil;
import com.brivevex.tutu.utils.ToastUtils;

import org.json.JSONException;

class ToBeOrderActivitySubmitCallback implements HttpRequester.RequestCallback {
    final ToBeOrderActivity activity;

    ToBeOrderActivitySubmitCallback(ToBeOrderActivity toBeOrderActivity) {
        this.activity = toBeOrderActivity;
    }

    @Override
    public void onRequestSuccess(String method, ResObj result, boolean isSuccess) {
        this.activity.submitting = false;
        this.activity.dissmissLoadingDialog();
        if (result.getCode() == 0) {
            // The seller_id extra must be a numeric string; a missing or non-numeric value makes
            // parseLong throw here.
            FragmentPaymentMode.wechatPayOrderId = Long.valueOf(Long.parseLong(this.activity.getIntent().getExtras().getString("seller_id")));
            // If JSON parsing throws, id keeps "0", so orderId becomes 0.
            String id = "0";
            try {
                id = (String) JsonUtil.resolvingJsonObject(JSON.toJSONString(result.getData())).get("dmId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FragmentPaymentMode.orderId = Long.valueOf(Long.parseLong(id));
            // These static values are read by the payment screen, so they must be set before it is
            // started.
            FragmentPaymentMode.navMode = 1;
            FragmentPaymentMode.wechatPayType = 2;
            Intent i = new Intent(this.activity, ActivityPaymentDetail.class);
            i.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PAYMENT_MODE);
            this.activity.startActivity(i);
            ToastUtils.getInstance().showToast(this.activity, "下单成功");
            this.activity.finish();
            return;
        }
        ToastUtils.getInstance().showToast(this.activity, result.getMsg());
    }

    @Override
    public void onRequestError(String method, int errorCode, String errorInfo) {
        this.activity.submitting = false;
        this.activity.dissmissLoadingDialog();
        ToastUtils.getInstance().showToast(this.activity, errorInfo);
    }
}
