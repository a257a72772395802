/*
 * Receives the main category list response: on code 0 it converts the data to MainCatergory
 * objects, replaces the view's category list, refreshes the adapter and caches the list; a
 * non-zero code or a request error shows the message as a toast. Local and network results are
 * handled alike.
 */
package com.brivevex.tutu.ui;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class MainTopCategoryRequestCallback implements HttpRequester.RequestCallback {
    final MainTopView topView;
    MainTopCategoryRequestCallback(MainTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onRequestSuccess(String requestUrl, ResObj result, boolean fromLocal) {
        if (result.getCode() == 0) {
            LogUtils.error("---result---", String.valueOf(result.getData()));
            // Re-serializing whatever getData holds and parsing it as MainCatergory makes the
            // unchecked cast below hold.
            result.setData(JSON.parseArray(JSON.toJSONString(result.getData()), MainCatergory.class));
            List<MainCatergory> list = (List<MainCatergory>) result.getData();
            // A null or empty list keeps the previous categories and cache in place.
            if (list != null && !list.isEmpty()) {
                topView.categoryList.clear();
                topView.categoryList.addAll(list);
                topView.categoryAdapter.setData(topView.categoryList);
                CacheManager2.sharedInstance().put("main_category_list_cache", topView.categoryList);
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
