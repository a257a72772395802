/*
 * Handles the reply to the storage-centre lookup sent by SupermarketDataUtil.getNetCczidBean. A
 * non-null CczxidBean is cached under the sql_supermarket_cczxid_bean key, which getCczcidBean
 * reads, and is then passed to the callback. A network error writes null under that same key and
 * gives the callback null.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;

import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.utils.ToastUtils;

final class CczxidResponseHandler implements HttpRequester.RequestCallback {
    final Context context;
    final SupermarketDataUtil.CczxidCallback callback;

    CczxidResponseHandler(Context context, SupermarketDataUtil.CczxidCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(String s, ResObj resObj, boolean b) {
        // A reply whose URL lacks this path is ignored, with no callback and no toast.
        if (s.contains("search/getCczxInfo")) {
            CczxidBean entity = (CczxidBean) resObj.getData();
            if (entity != null) {
                CacheManager.sharedInstance().put(context.getResources().getString(R.string.sql_supermarket_cczxid_bean), entity);
                if (callback != null) {
                    callback.getCczcidback(entity);
                }
            } else {
                // A success reply without data only shows a toast; neither the cache nor the
                // callback is touched.
                ToastUtils.getInstance().showToast(context, "获取仓储中心信息失败！" + resObj.getMsg());
            }
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        CacheManager.sharedInstance().put(context.getResources().getString(R.string.sql_supermarket_cczxid_bean), null);
        if (callback != null) {
            callback.getCczcidback(null);
        }
        ToastUtils.getInstance().showToast(context, "获取仓储中心信息失败！" + s1);
    }
}
