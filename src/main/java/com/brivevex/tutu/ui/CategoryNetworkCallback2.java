/*
 * Ends a category request made through the old HTTP client: it closes the activity's loading
 * dialog, then passes the result to onUsersLoaded, whatever the action code.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;

/**
 * 获取分类 请求处理器
 */
class CategoryNetworkCallback2 implements HttpUtils.ResponseListener2 {
    final ActivityCategory category;

    CategoryNetworkCallback2(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onNetworkResponse(int action, NetworkResult result) {
        category.dissmissLoadingDialog();
        category.onUsersLoaded(result);
    }
}
