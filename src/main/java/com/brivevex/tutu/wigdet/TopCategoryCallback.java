/*
 * Handles the category list response for MainTopView2. On code 0 it serializes the untyped data
 * and re-parses it with fastjson into MainCatergory objects, then stores them on the view. If the
 * list is non-empty, it also marks the view ready, passes the list to the adapter and caches it
 * under main_category_list_cache. Any other code, or a request error, shows the message as a
 * toast.
 */
package com.brivevex.tutu.wigdet;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class TopCategoryCallback implements HttpRequester.RequestCallback {
    final MainTopView2 topView;

    TopCategoryCallback(MainTopView2 topView) {
        this.topView = topView;
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean meta) {
        if (resObj.getCode() == 0) {
            LogUtils.e("---result---", "url:" + url + "," + resObj.getData().toString());
            resObj.setData(JSON.parseArray(JSON.toJSONString(resObj.getData()), MainCatergory.class));
            topView.categories = ((List) resObj.getData());
            // A null or empty list returns early: ready stays unchanged and the cache untouched,
            // though categories has already been replaced.
            if ((topView.categories == null) || (topView.categories.isEmpty())) {
                return;
            } else {
                topView.ready = true;
                topView.adapter.setdata(topView.categories);
                CacheManager2.sharedInstance().put("main_category_list_cache", topView.categories);
            }
        } else {
            ToastUtils.getInstance().showToast(topView.context, resObj.getMsg());
        }
    }

    @Override
    public void onRequestError(String url, int errCode, String errMsg) {
        ToastUtils.getInstance().showToast(topView.context, errMsg);
    }
}
