/*
 * Applies a page of users to FragmentMainBackNew's list. Both outcomes dismiss the loading view,
 * clear isLoadingUsers, and end the indicator needsReload selects: a refresh stops at once, while
 * the load-more footer stops one second later. A response code of 0 converts the data to User
 * objects, replaces the list on page 1 or appends otherwise, and caches a non-empty first page.
 * pageNumber is advanced by MainRefreshListener before each load-more, and this callback only
 * steps it back after an empty load-more page.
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

class StoreListRequestCallback implements HttpRequester.RequestCallback {
    final FragmentMainBackNew fragment;

    StoreListRequestCallback(FragmentMainBackNew fragmentMain) {
        this.fragment = fragmentMain;
    }

    public void onRequestSuccess(String tag, ResObj resObj, boolean fromCache) {
        this.fragment.dismissLoading();
        // Cleared on success and on error alike, so another load can start after either outcome.
        this.fragment.isLoadingUsers = false;
        if(this.fragment.needsReload) {
            this.fragment.outView.stopRefresh();
        } else {
            (new Handler()).postDelayed(new MainLoadMoreSuccessStopTask(this), 1000L);
        }

        if(resObj.getCode() == 0) {
            // Serializing the data and parsing it back turns the untyped payload into a List of
            // User.
            resObj.setData(JSON.parseArray(JSON.toJSONString(resObj.getData()), User.class));
            List resData = (List)resObj.getData();
            if(resData != null) {
                if(this.fragment.pageNumber == 1) {
                    this.fragment.userList.clear();
                }

                this.fragment.userList.addAll(resData);
                this.fragment.listAdapter.setData(this.fragment.userList);
                // Only a non-empty first page replaces the "main_index_store_list_cache" entry, so
                // an empty result keeps the earlier cache.
                if(this.fragment.pageNumber == 1 && resData.size() > 0) {
                    CacheManager2.sharedInstance().put("main_index_store_list_cache", resData);
                }
            }

            if(!this.fragment.needsReload && resData != null && resData.size() == 0) {
                FragmentMainBackNew fragmentMain1 = this.fragment;

                // For example, MainRefreshListener moves pageNumber from 3 to 4 for the request;
                // an empty page brings it back to 3, so the next load-more asks for page 4 again.
                --fragmentMain1.pageNumber;
            }
        } else {
            // Any non-zero code leaves the list unchanged and shows the server's message.
            ToastUtils.getInstance().showToast(this.fragment.activity, resObj.getMsg());
        }

    }

    public void onRequestError(String tag, int errorCode, String exceptionMsg) {
        this.fragment.dismissLoading();
        this.fragment.isLoadingUsers = false;
        if(this.fragment.needsReload) {
            this.fragment.outView.stopRefresh();
        } else {
            (new Handler()).postDelayed(new MainLoadMoreErrorStopTask(this), 1000L);
        }

        // Request errors leave userList and pageNumber untouched and only show the exception
        // message.
        ToastUtils.getInstance().showToast(this.fragment.activity, exceptionMsg);
    }
}
