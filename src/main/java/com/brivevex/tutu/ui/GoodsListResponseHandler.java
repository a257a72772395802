/*
 * Handles one page of goods from the network for a category page: on success it replaces or
 * appends the list data, sets load-more, ends refreshing, adjusts item decoration and advances the
 * page; on failure it re-enables load-more and shows the error state.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Goods;

import java.util.ArrayList;
import java.util.List;

class GoodsListResponseHandler implements HttpUtils.ResponseListener2 {
    final FragmentGoodsList.GoodsCategoryPage loader;

    GoodsListResponseHandler(FragmentGoodsList.GoodsCategoryPage loader) {
        this.loader = loader;
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        if (result.getCode() == 0) {
            List<Goods> tempList = result.getObjectList(Goods.class);
            // A null list counts as empty, so a success without data still ends refreshing and
            // advances the page.
            if (tempList == null)
                tempList = new ArrayList<Goods>();
            // Fewer than 2 items ends paging, e.g. a page of 1 or 0 turns load-more off.
            if (tempList.size() < 2) {
                loader.goodsListView.setCanLoadMore(false);
            } else {
                loader.goodsListView.setCanLoadMore(true);
            }
            // Page 1 means a fresh load, so old rows are dropped before appending.
            if (loader.page == 1)
                loader.goodsListView.getDatas().clear();
            int start = loader.goodsListView.getDatas().size();
            loader.goodsListView.getDatas().addAll(tempList);
            // e.g. 10 rows plus 5 more inserts 5 at index 10, while after a clear start is 0 and
            // the whole list is redrawn.
            if (tempList.size() > 0 && start > 0) {
                loader.goodsListView.notifyItemRangeInserted(start, loader.goodsListView.getDatas().size() - start);
            } else {
                loader.goodsListView.notifyDataSetChanged();
            }
            if (loader.goodsListView.getDatas().size() > 1)
                loader.goodsListView.addItemDecoration();
            else
                loader.goodsListView.removeItemDecoration();
            loader.goodsListView.setRefreshing(false);
            loader.loading = false;
            ++loader.page;
        } else {
            loader.goodsListView.setCanLoadMore(true);
            loader.goodsListView.setError();
        }
    }
}
