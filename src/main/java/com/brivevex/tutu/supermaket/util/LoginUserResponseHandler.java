/*
 * Delivers the LoginUser from the getUser request made by SupermarketDataUtil.getNetLoginUser.
 * When the reply has no data, has a non-zero code or fails on the network, it falls back to the
 * locally stored user from getCachedLoginUser.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

final class LoginUserResponseHandler implements HttpRequester.RequestCallback {

    final SupermarketDataUtil.LoginUserCallback callback;
    final Context context;

    LoginUserResponseHandler(SupermarketDataUtil.LoginUserCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onRequestSuccess(String s, ResObj resObj, boolean b) {
        // Every path calls back, so the callback must be non-null; the fallback value is null when
        // nothing usable is stored locally.
        if (resObj.getCode() == 0) {
            LoginUser loginUser = (LoginUser) resObj.getData();
            if (loginUser != null) {
                callback.back(loginUser);
            } else {
                callback.back(SupermarketDataUtil.getCachedLoginUser());
            }
        } else {
            ToastUtils.getInstance().showToast(context, resObj.getMsg());
            callback.back(SupermarketDataUtil.getCachedLoginUser());
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        callback.back(SupermarketDataUtil.getCachedLoginUser());
        ToastUtils.getInstance().showToast(context, s1);
    }
}
