/*
 * Turns the direct-store reply requested by SupermarketDataUtil.getMobileStores into
 * MobileStoreBean objects for the callback. On success the list replaces the entry under
 * sql_mobile_stores_bean in CacheManager and is also stored under region_info in CacheManager2,
 * the same key the region handler writes. A non-zero code, missing data or a network error gives
 * the callback null and shows a failure toast.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.phonecharge.ui.bean.MobileStoreBean;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;

final class MobileStoresResponseHandler implements HttpRequester.RequestCallback {
    final Context context;
    final SupermarketDataUtil.MobileStoresCallback callback;

    MobileStoresResponseHandler(Context context, SupermarketDataUtil.MobileStoresCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(String s, ResObj resObj, boolean b) {
        // Only a reply whose URL contains the store path is handled; any other reply is dropped
        // without a callback.
        if (s.contains("v1.0/store/loadDirectStore")) {
            if (resObj.getCode() == 0) {
                if (resObj.getData() != null) {
                    String piecing;
                    if (resObj.getData() != null) {
                        // The data is serialised back to JSON and parsed as a MobileStoreBean
                        // array, so the payload is re-read as typed beans before the cast below;
                        // an empty JSON string leaves the data as it was.
                        piecing = JSON.toJSONString(resObj.getData());
                    } else {
                        piecing = null;
                    }
                    if (!TextUtils.isEmpty(piecing)) {
                        resObj.setData(JSON.parseArray(piecing, MobileStoreBean.class));
                    }

                    ArrayList<MobileStoreBean> list = (ArrayList<MobileStoreBean>) resObj.getData();
                    // The key is cleared before the new list is stored under it.
                    CacheManager.sharedInstance().clear(context.getResources().getString(R.string.sql_mobile_stores_bean));
                    CacheManager.sharedInstance().put(context.getResources().getString(R.string.sql_mobile_stores_bean), list);
                    CacheManager2.sharedInstance().put("region_info", list);
                    if (callback != null) {
                        // An empty list still reaches the callback, after a toast saying no direct
                        // stores were found; neither happens when no callback is set.
                        if (list != null && list.size() == 0) {
                            ToastUtils.getInstance().showToast(context, "没有相关直营店");
                        }
                        callback.getData(list);
                    }
                } else {
                    if (callback != null) {
                        callback.getData(null);
                    }
                    ToastUtils.getInstance().showToast(context, R.string.get_data_err);
                }
            } else {
                if (callback != null) {
                    callback.getData(null);
                }
                ToastUtils.getInstance().showToast(context, R.string.get_data_err);
            }
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        // On a network error the callback gets null, like the failure-code branches.
        if (callback != null) {
            callback.getData(null);
        }
        ToastUtils.getInstance().showToast(context, "获取信息失败！" + s1);
    }
}
