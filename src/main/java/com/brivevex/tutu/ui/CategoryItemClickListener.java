/*
 * Tapping a row in the category user list shows the loading indicator. It then copies that user's
 * id, nickname and head image into the fragment and asks the fragment to fetch seller details.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.User;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentCategoryListNew fragment;

    CategoryItemClickListener(FragmentCategoryListNew fragmentCategoryListNew) {
        fragment = fragmentCategoryListNew;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.showLoading();
        User user = fragment.userList.get(i);
        // StoreRequestCallback reads these same three fields when it opens the store or seller
        // screen.
        fragment.storeId = user.getDmId();
        fragment.sellerName = user.getNickname();
        fragment.sellerHeadImg = user.getHeadimg();
        fragment.requestSellerDetail();
    }
}
