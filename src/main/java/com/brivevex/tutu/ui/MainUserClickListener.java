/*
 * Click handler for a user entry on the main page: it shows loading, stores the user's dm id and
 * nickname on the fragment as the selected seller, then requests that user's main page data,
 * passing the fragment itself as the last argument.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;

class MainUserClickListener implements View.OnClickListener {
    final FragmentMain.MainAdapter binder;
    final User user;

    MainUserClickListener(FragmentMain.MainAdapter adapter, User user) {
        this.binder = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        binder.fragment.showLoading();
        binder.fragment.sellerId = user.getDmId();
        binder.fragment.sellerName = user.getNickname();
        HttpUtils.getHttpUtils().getMainPageUserData(binder.fragment.className, user.getDmId(), binder.fragment);
    }
}
