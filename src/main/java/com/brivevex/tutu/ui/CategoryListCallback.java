/*
 * Receives the sub-category response and parses it into MainNextCatergory objects stored on the
 * activity. It then calls the bind step, so the field is already set when binding runs.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.MainNextCatergory;

class CategoryListCallback implements HttpUtils.ResponseListener2 {
    final ActivityCategory category;

    CategoryListCallback(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onNetworkResponse(int method, NetworkResult result) {
        this.category.nextCategories = result.getObjectList(MainNextCatergory.class);
        this.category.bindNextCategories();
    }
}
