/*
 * Applies a page of nearby users to FragmentMainBackNew2's list. Every response first dismisses
 * the loading view, then ends the indicator that needReload selects: a refresh stops at once,
 * while the load-more footer stops one second later through a posted task. A response code of 0
 * turns the data into User objects, replaces the list on page 1 or appends otherwise, caches a
 * non-empty first page, and advances pageNumber. Other codes and request errors only show a toast.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class Main2StoreListRequestCallback implements HttpRequester.RequestCallback {
    final FragmentMainBackNew2 fragment;

    Main2StoreListRequestCallback(FragmentMainBackNew2 fragmentMainBackNew2) {
        this.fragment = fragmentMainBackNew2;
    }

    public void onRequestSuccess(String tag, ResObj resObj, boolean fromCache) {
        this.fragment.dismissLoading();
        if (this.fragment.needReload) {
            this.fragment.outView.stopRefresh();
        } else {
            (new Handler()).postDelayed(new Main2LoadMoreSuccessStopTask(this), 1000L);
        }
        if (resObj.getCode() == 0) {
            // Serializing the data and parsing it back turns the untyped payload into a List of
            // User.
            resObj.setData(JSON.parseArray(JSON.toJSONString(resObj.getData()), User.class));
            List resData = (List) resObj.getData();
            if (resData != null) {
                if (this.fragment.pageNumber == 1) {
                    this.fragment.userList.clear();
                }
                this.fragment.userList.addAll(resData);
                this.fragment.mainAdapter.setData(this.fragment.userList);
                // Only a non-empty first page is cached under "main_index_store_list_cache", so an
                // empty result leaves the earlier cache in place.
                if (this.fragment.pageNumber == 1 && resData.size() > 0) {
                    CacheManager2.sharedInstance().put("main_index_store_list_cache", resData);
                }
                // For example, a refresh sets page 1, and its response moves pageNumber to 2 for
                // the next load-more.
                this.fragment.pageNumber++;
                this.fragment.isLoading = false;
            }
            // An empty load-more page undoes that advance, so the same page is asked for again; at
            // pageNumber 3 an empty page moves it to 4 and back to 3.
            if (!this.fragment.needReload && resData != null && resData.size() == 0) {
                --this.fragment.pageNumber;
            }
        } else {
            // Any non-zero code leaves the list unchanged and shows the server's message.
            ToastUtils.getInstance().showToast(this.fragment.activity, resObj.getMsg());
        }

    }

    public void onRequestError(String tag, int errorCode, String exceptionMsg) {
        this.fragment.dismissLoading();
        if (this.fragment.needReload) {
            this.fragment.outView.stopRefresh();
        } else {
            (new Handler()).postDelayed(new Main2LoadMoreErrorStopTask(this), 1000L);
        }
        ToastUtils.getInstance().showToast(this.fragment.activity, exceptionMsg);
    }
}
