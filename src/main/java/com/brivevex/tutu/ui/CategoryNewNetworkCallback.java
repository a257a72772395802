/*
 * Works like CategoryNetworkCallback: the loading indicator is dismissed first, then the result
 * goes to the fragment's handleUserResult, whatever request code it carries.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;

class CategoryNewNetworkCallback implements HttpUtils.ResponseListener2 {
    final FragmentCategoryListNew fragment;

    CategoryNewNetworkCallback(FragmentCategoryListNew fragmentCategoryListNew) {
        fragment = fragmentCategoryListNew;
    }

    @Override public void onNetworkResponse(int requestCode, NetworkResult result) {
        fragment.dismissLoading();
        fragment.handleUserResult(result);
    }
}
