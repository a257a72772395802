/*
 * Sets the request kind and page index on the shared ViewGoodsList before calling getData, and
 * GoodsListCallback reads both when the reply arrives.
 */
package com.brivevex.tutu.wigdet;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

/**
 * Pull-to-refresh and load-more for ViewGoodsList. loadingFlag tells GoodsListCallback which
 * indicator to stop: true for a refresh, false for a load-more.
 */
class GoodsRefreshListener extends XRefreshView.SimpleXRefreshListener {
    final ViewGoodsList list;

    GoodsRefreshListener(ViewGoodsList list) {
        this.list = list;
    }

    @Override
    public void onRefresh() {
        list.loadingFlag = true;
        // A refresh always starts again at page 1, so the callback replaces the rows.
        list.pageIndex = 1;
        list.getData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        list.loadingFlag = false;
        if (hasNextPage()) {
            // The index is raised before the request, and GoodsListCallback lowers it again if the
            // request fails.
            list.pageIndex = list.pageIndex + 1;
            list.getData();
        } else {
            // Nothing more to fetch; the footer is closed after a short delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    list.outView.stopLoadMore();
                }
            }, 600);
        }
    }

    /**
     * Without page info another page is tried. Otherwise pages = ceil(count / pageSize).
     */
    private boolean hasNextPage() {
        if (list.page == null || list.page.getPageSize() <= 0) {
            return true;
        }
        // Example: count 45 with pageSize 20 gives (45 + 19) / 20 = 3 pages, so at pageIndex 2
        // page 3 is loaded and at pageIndex 3 loading stops; count 40 gives 2 pages.
        int pages = (list.page.getCount() + list.page.getPageSize() - 1) / list.page.getPageSize();
        return list.pageIndex < pages;
    }
}
