/*
 * Opens a tapped entry of FragmentMainBackNew2's list by copying the chosen User onto the fragment
 * and asking it to load that store's detail.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.User;

class Main2ItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentMainBackNew2 fragment;

    Main2ItemClickListener(FragmentMainBackNew2 fragmentMainBackNew2) {
        this.fragment = fragmentMainBackNew2;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.showLoading();
        // Positions are offset by one, so list position 1 maps to userList index 0.
        final User store = (User)this.fragment.userList.get(position - 1);
        this.fragment.storeId= store.getDmId();
        this.fragment.addressText = store.getNickname();
        // Main2StoreRequestCallback later reads storeId, addressText and cityName as the seller
        // id, name and head image.
        this.fragment.cityName = store.getHeadimg();
        this.fragment.loadStoreDetail();
    }
}
