/*
 * Hands the wallet pay-method list from the walletPayList request to the callback, but only when
 * the reply code equals ResObj.CODE_SUCCESS and a list is present. Every other outcome, network
 * errors included, shows a toast and leaves the callback uncalled, so a caller hears nothing on
 * failure.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.WalletPayMethod;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 获取支付方式的 请求回调
 */
final class WalletPayResponseHandler implements HttpRequester.RequestCallback {

    final SupermarketDataUtil.WalletPayCallback callback;
    final Context context;

    WalletPayResponseHandler(final SupermarketDataUtil.WalletPayCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean b) {
        if (ResObj.CODE_SUCCESS == resObj.getCode()) {
            // The data is cast to a raw ArrayList, so its element types are not checked here.
            ArrayList<WalletPayMethod> payMethods = (ArrayList) resObj.getData();
            if (payMethods != null) {
                callback.back(payMethods);
            } else {
                ToastUtils.getInstance().showToast(context, "获取支付方式失败");
            }
        } else {
            ToastUtils.getInstance().showToast(context, resObj.getMsg());
        }
    }

    @Override
    public void onRequestError(String url, int i, String s) {
        ToastUtils.getInstance().showToast(context, s);
    }

}
