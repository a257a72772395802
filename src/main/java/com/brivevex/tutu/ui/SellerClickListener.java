/*
 * Opens a seller from the search results. It hides the results, stores the seller's id, name and
 * head image in the search fragment, and requests that user's info, whose answer
 * SellerRequestCallback2 handles.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;

class SellerClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;
    final User user;

    SellerClickListener(SearchResultAdapter searchResultAdapter, User user) {
        adapter = searchResultAdapter;
        this.user = user;
    }

    public void onClick(View p1) {
        adapter.searchFragment.hideSearchResults();
        adapter.searchFragment.sellerId = user.getDmId();
        adapter.searchFragment.sellerName = user.getNickname();
        adapter.searchFragment.sellerHeadImg = user.getHeadimg();
        // The URL is userInfoPath with the seller id appended.
        new HttpRequest(new SellerRequestCallback2(this)).GET(HttpUtils.userInfoPath + adapter.searchFragment.sellerId, true, new String[0]);
    }
}
