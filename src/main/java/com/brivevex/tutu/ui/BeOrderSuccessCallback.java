/*
 * Handles the reply to an order request sent after the pay password is entered, reaching the
 * payment fragment through the PayPasswordInputCallback holder.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 下单请求结果回调接口
 */
class BeOrderSuccessCallback implements HttpRequester.RequestCallback {

    final PayPasswordInputCallback holder;

    BeOrderSuccessCallback(PayPasswordInputCallback payPasswordInputCallback) {
        holder = payPasswordInputCallback;
    }

    @Override
    public void onRequestSuccess(String methodName, ResObj resData, boolean isCache) {
        // The loading indicator is closed first on success and on error alike.
        holder.fragment.dismissLoading();
        // Code 0 counts as success: the broadcast goes out before finish() so receivers of
        // BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS learn of the order while the activity still
        // exists.
        if (resData.getCode() == 0) {
            ToastUtils.getInstance().showToast(holder.fragment.getActivity(), "");
            holder.fragment.getActivity().sendBroadcast(new Intent("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS"));
            holder.fragment.getActivity().finish();
        } else {
            ToastUtils.getInstance().showToast(holder.fragment.getActivity(), "");
        }
    }

    @Override
    public void onRequestError(String methodName, int statusCode, String errorMsg) {
        holder.fragment.dismissLoading();
        // Request errors show the errorMsg text directly; the activity stays open.
        ToastUtils.getInstance().showToast(holder.fragment.getActivity(), errorMsg);
    }
}
