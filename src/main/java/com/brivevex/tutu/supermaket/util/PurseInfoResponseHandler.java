/*
 * Passes user purse info from the HttpUtils request to the callback, parsed as UserPurseInfo.
 */
package com.brivevex.tutu.supermaket.util;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.UserPurseInfo;

/**
 * 获取积分信息的 请求回调
 */
final class PurseInfoResponseHandler implements HttpUtils.HttpResponseHandler2 {
    final SupermarketDataUtil.PurseInfoCallback callback;

    PurseInfoResponseHandler(SupermarketDataUtil.PurseInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNetworkResponse(int i, NetworkResult networkResult) {
        // The response code is not checked, so a failed request still reaches the callback with
        // whatever getObject returns.
        UserPurseInfo data = networkResult.getObject(UserPurseInfo.class);
        if (callback != null) {
            callback.back(data);
        }
    }
}
