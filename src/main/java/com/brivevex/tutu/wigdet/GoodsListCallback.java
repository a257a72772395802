/*
 * Handles the reply to each page request. It clears isLoading and stops whichever indicator
 * started the request. On success it stores the page info that GoodsRefreshListener uses to decide
 * whether another page exists. On failure it rolls back the page index, so the next load-more asks
 * for the same page again.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a goods-list page request for ViewGoodsList. Page 1 replaces the rows, later pages
 * are appended.
 */
class GoodsListCallback implements HttpUtils.ResponseListener2 {
    final ViewGoodsList list;

    GoodsListCallback(ViewGoodsList list) {
        this.list = list;
    }

    @Override
    public void onNetworkResponse(int code, NetworkResult result) {
        list.isLoading = false;
        // loadingFlag is true for a pull-to-refresh, false for a load-more (see GoodsRefreshListener).
        if (list.loadingFlag) {
            list.outView.stopRefresh();
        } else {
            list.outView.stopLoadMore();
        }
        if (result == null || result.getCode() != 0) {
            // Example: a load-more raised pageIndex to 3 and failed, so it goes back to 2 and the
            // next load-more requests 3 again. A failed refresh leaves pageIndex at 1 and keeps
            // the rows already shown.
            if (!list.loadingFlag && list.pageIndex > 1) {
                list.pageIndex--;
            }
            return;
        }
        list.page = result.getPage();
        List<Goods> data = result.getObjectList(Goods.class);
        if (data == null) {
            data = new ArrayList<>();
        }
        // A pageIndex of 1 means a refresh or the first load, so the old rows are dropped before
        // the new ones are added.
        if (list.pageIndex == 1) {
            list.goodsList.clear();
        }
        list.goodsList.addAll(data);
        list.adapter.setData(list.goodsList);

        // Checked after merging, so an empty later page doesn't show the empty text while earlier
        // rows exist.
        if (list.goodsList.size() == 0) {
            list.txtEmptyMention.setText("暂无商品");
            list.txtEmptyMention.setVisibility(View.VISIBLE);
        } else {
            list.txtEmptyMention.setVisibility(View.GONE);
        }
    }
}
