/*
 * Handles pull-to-refresh and load-more for the search results. Refresh resets pageIndex to 1 and
 * searches the current keyword again.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.utils.ToastUtils;

class SearchRefreshCallback extends XRefreshView.a {
    final ActivitySMSearch search;

    SearchRefreshCallback(ActivitySMSearch search) {
        this.search = search;
    }

    @Override
    public void onRefresh() {
        search.refreshing = true;
        search.pageIndex = 1;
        search.search(search.keyword);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        search.refreshing = false;
        // a partly filled last page means there is nothing more to load
        if (search.products.size() % search.pageSize != 0) {
            ToastUtils.getInstance().showToast(search, "没有更多了");
            new Handler().postDelayed(new SearchLoadMoreToastRunnable(this), 600);
        } else {
            search.pageIndex = search.pageIndex + 1;
            search.search(search.keyword);
        }
    }
}
