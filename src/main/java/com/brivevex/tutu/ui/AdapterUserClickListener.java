/*
 * Opens a nearby user's page from a list row. The click shows the loading view, records the user's
 * getDmId() and nickname as the current seller on adapter.back, then asks HttpUtils for that
 * user's page data with adapter.back as the callback.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;

// 进入商铺界面事件回调
class AdapterUserClickListener implements View.OnClickListener {
    final User user;
    final NearbyUserAdapter adapter;

    AdapterUserClickListener(final NearbyUserAdapter adapter, final User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.back.showLoading();
        adapter.back.sellerId = user.getDmId();
        adapter.back.sellerName = user.getNickname();
        HttpUtils.getHttpUtils().getMainPageUserData(adapter.back.className, user.getDmId(), adapter.back);
    }
}
