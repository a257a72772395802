/*
 * Network listener for the category list fragment. It hides the loading indicator and hands every
 * result to handleUserResult, ignoring the request code.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;

class CategoryNetworkCallback implements HttpUtils.ResponseListener2 {
    final FragmentCategoryListNew fragment;

    CategoryNetworkCallback(FragmentCategoryListNew fragmentCategoryListNew) {
        fragment = fragmentCategoryListNew;
    }

    @Override public void onNetworkResponse(int requestCode, NetworkResult result) {
        fragment.dismissLoading();
        fragment.handleUserResult(result);
    }
}
