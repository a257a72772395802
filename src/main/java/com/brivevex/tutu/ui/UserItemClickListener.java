/*
 * Row click handler for the category user list. It shows loading, records the tapped user's id,
 * nickname and head image on the fragment, then requests that user's main page data with the
 * fragment as listener.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;

class UserItemClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final User user;

    UserItemClickListener(UserListAdapter userListAdapter, User user) {
        this.adapter = userListAdapter;
        this.user = user;
    }

    @Override public void onClick(View view) {
        adapter.fragment.showLoading();
        adapter.fragment.sellerId = user.getDmId();
        adapter.fragment.sellerName = user.getNickname();
        adapter.fragment.sellerHeadImg = user.getHeadimg();
        HttpUtils.getHttpUtils().getMainPageUserData(adapter.fragment.className, user.getDmId(), adapter.fragment);
    }
}
