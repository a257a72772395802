/*
 * Opens a user's store from a MainBackRecyclerAdapter row. It shows loading, stores the user's id,
 * nickname and head image on adapter.back as the current seller, then requests that user's page
 * data with adapter.back as the callback.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;

// 进入店铺的点击事件通知
class NearbyUserClickListener implements View.OnClickListener {
    final User user;
    final MainBackRecyclerAdapter adapter;

    NearbyUserClickListener(MainBackRecyclerAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.back.showLoading();
        adapter.back.sellerId = user.getDmId();
        adapter.back.sellerName = user.getNickname();
        adapter.back.sellerHeadImg = user.getHeadimg();
        HttpUtils.getHttpUtils().getMainPageUserData(adapter.back.className, user.getDmId(), adapter.back);
    }
}
