/*
 * Handles the server reply to a payment QR code request: on success it restarts the QR expiry
 * count and hands the code URL to the fragment to show, otherwise it reports the failure.
 */
package com.brivevex.tutu.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 支付二维码请求回调接口
 */
class PaymentCodeRequestCallback implements HttpRequester.RequestCallback {

    final FragmentPaymentMode fragment;

    PaymentCodeRequestCallback(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void onRequestSuccess(String methodName, ResObj resData, boolean isCache) {
        // Loading is closed on every outcome before anything else appears.
        fragment.dismissLoading();
        if (resData.getCode() == 0) {
            // The payload is written back to JSON text and reparsed, so its fields can be read as
            // a JSONObject whatever type getData returned.
            String dataStr = JSON.toJSONString(resData.getData());
            if (!TextUtils.isEmpty(dataStr)) {
                JSONObject dataObj = JSON.parseObject(dataStr);
                // 300 seconds is the start value that PaymentCountdownHandler lowers once per
                // second.
                fragment.qrExpireSeconds = 300;
                String qrCodeUrl = dataObj.getString("code_url");
                if (!TextUtils.isEmpty(qrCodeUrl)) {
                    fragment.showQrCode(qrCodeUrl);
                } else {
                    ToastUtils.getInstance().showToast(fragment.activity, "");
                }
            }
        } else {
            // A non-zero code shows the server's msg in a dialog; request errors below do the same
            // with errorMsg.
            ToastUtils.getInstance().showDialog(fragment.activity, resData.getMsg());
        }
    }

    @Override
    public void onRequestError(String methodName, int statusCode, String errorMsg) {
        fragment.dismissLoading();
        ToastUtils.getInstance().showDialog(fragment.activity, errorMsg);
    }
}
