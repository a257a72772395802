/*
 * Receives the banner list response: on code 0 it parses the data into ViewFlowInfo objects,
 * replaces the view's bannerList and calls showBanner; otherwise, or on a request error, it toasts
 * the message.
 */
package com.brivevex.tutu.ui;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class MainTopFlowRequestCallback implements HttpRequester.RequestCallback {
    final MainTopView topView;
    MainTopFlowRequestCallback(MainTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onRequestSuccess(String requestUrl, ResObj result, boolean fromLocal) {
        if (result.getCode() == 0) {
            // The JSON round-trip turns the untyped data into a typed list so the cast below
            // holds.
            result.setData(JSON.parseArray(JSON.toJSONString(result.getData()), ViewFlowInfo.class));
            List<ViewFlowInfo> list = (List<ViewFlowInfo>) result.getData();
            // An empty banner response leaves the current banners shown.
            if (list != null && list.size() > 0) {
                topView.bannerList.clear();
                topView.bannerList.addAll(list);
                topView.showBanner();
            }
        } else {
            ToastUtils.getInstance().showToast(topView.context, result.getMsg());
        }
    }

    @Override
    public void onRequestError(String requestUrl, int errorId, String errorMessage) {
        ToastUtils.getInstance().showToast(topView.context, errorMessage);
    }
}
