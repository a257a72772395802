/*
 * Opens a tapped entry of FragmentMainBackNew's list by copying the chosen User onto the fragment
 * and asking it to load that user's detail.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.User;

/**
 * 首页列表元素点击监听
 * */
class MainStoreClickListener implements AdapterView.OnItemClickListener {
    final FragmentMainBackNew fragment;

    MainStoreClickListener(FragmentMainBackNew fragmentMain) {
        this.fragment = fragmentMain;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.showLoading();
        // Positions are offset by one, so list position 1 maps to userList index 0.
        final User store = (User)this.fragment.userList.get(position - 1);
        this.fragment.userId = store.getDmId();
        this.fragment.cityName = store.getNickname();
        // SellerRequestCallback later reads userId, cityName and searchKeyword as the seller id,
        // name and head image.
        this.fragment.searchKeyword = store.getHeadimg();
        this.fragment.loadUserDetail();
    }
}
