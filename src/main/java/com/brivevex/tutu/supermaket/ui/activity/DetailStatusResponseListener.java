/*
 * Handles the reply to the detail screen's goods-status request. It sets checkUnused on every
 * success and marks the product unused unless the first returned status equals 1. On error it
 * hides unusedMentionLayout and logs the message.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.BaseBean;
import com.brivevex.tutu.supermaket.model.CartResultStatus;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

class DetailStatusResponseListener implements HttpRequester.RequestCallback {
    final ActivityShowDetail detail;

    DetailStatusResponseListener(ActivityShowDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRequestSuccess(String classname, ResObj resObj, boolean isDefault) {
        detail.checkUnused = true;
        // An empty JSON array means no status came back, which is treated as unused.
        if (JSON.toJSONString(resObj.getData()).equals("[]")) {
            detail.setUnusedState(true);
        } else {
            // Wraps the data array as {"list":[...]} so BaseBean.setObjectList can parse it into
            // CartResultStatus models; only element 0 is consulted, and a null or empty result
            // counts as unused.
            ArrayList<CartResultStatus> ms = BaseBean.setObjectList(CartResultStatus.class, "{\"list\":" + JSON.toJSONString(resObj.getData()) + "}").getModelList();
            if (ms != null && ms.size() > 0) {
                if (ms.get(0).getStatus() == 1) {
                    detail.setUnusedState(false);
                } else {
                    detail.setUnusedState(true);
                }
            } else {
                detail.setUnusedState(true);
            }
        }
    }

    @Override
    public void onRequestError(String classname, int type, String errMessage) {
        detail.unusedMentionLayout.setVisibility(View.GONE);
        Logger.e("ActivityShowDetail", "商品失效状态获取失败" + errMessage);
    }
}
