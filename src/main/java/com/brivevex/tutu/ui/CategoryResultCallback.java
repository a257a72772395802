/*
 * Ends a category user load: it closes the loading dialog, then hands the raw network result to
 * the activity to process the users.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;

class CategoryResultCallback implements HttpUtils.ResponseListener2 {
    final ActivityCategory category;

    CategoryResultCallback(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onNetworkResponse(int method, NetworkResult result) {
        this.category.dissmissLoadingDialog();
        this.category.onUsersLoaded(result);
    }
}
