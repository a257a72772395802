/*
 * Handles the banner list response for MainTopView2. On code 0 it turns the data into ViewFlowInfo
 * objects, stores them on the view and calls showBanner. Any other code, or a request error, shows
 * the message as a toast.
 */
package com.brivevex.tutu.wigdet;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class TopViewFlowCallback implements HttpRequester.RequestCallback {
    final MainTopView2 topView;

    TopViewFlowCallback(MainTopView2 topView) {
        this.topView = topView;
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean meta) {
        if (resObj.getCode() == 0) {
            // Serializing and then re-parsing turns the generically parsed data into typed
            // objects.
            resObj.setData(JSON.parseArray(JSON.toJSONString(resObj.getData()), ViewFlowInfo.class));
            topView.viewFlowInfos = (List) resObj.getData();
            topView.showBanner();
        } else {
            ToastUtils.getInstance().showToast(topView.context, resObj.getMsg());
        }
    }

    @Override
    public void onRequestError(String url, int errCode, String errMsg) {
        ToastUtils.getInstance().showToast(topView.context, errMsg);
    }
}
