package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;

/**
 * Hands an order-list answer to FragmentMainOrder with the tab it was asked for, as the received
 * and the shop orders come back under the same request code.
 */
class OrderListResponseListener implements HttpUtils.ResponseListener2 {
    final FragmentMainOrder fragment;
    final int tab;

    OrderListResponseListener(FragmentMainOrder fragment, int tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        fragment.answeredTab = tab;
        fragment.onNetworkResponse(requestCode, result);
    }
}
