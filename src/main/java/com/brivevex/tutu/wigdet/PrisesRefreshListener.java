/*
 * Pull-to-refresh listener for ViewPrisesList. A refresh reloads page 1 and a load-more fetches
 * the next page. hasMore records which of the two is running, so the response callback stops the
 * matching animation.
 */
package com.brivevex.tutu.wigdet;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class PrisesRefreshListener extends XRefreshView.SimpleXRefreshListener {
    final ViewPrisesList list;

    PrisesRefreshListener(ViewPrisesList viewPrisesList) {
        this.list = viewPrisesList;
    }


    @Override
    public void onRefresh() {
        list.hasMore = true;
        list.pageIndex = 1;
        list.getData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        list.hasMore = false;
        // The page count is count / pageSize rounded up. With count 45 and size 10 that gives 5,
        // so at pageIndex 5 the listener only ends the animation after 600 ms.
        if (list.page == null || list.pageIndex < (list.page.getCount() + list.page.getPageSize() - 1) / list.page.getPageSize()) {
            list.pageIndex = list.pageIndex + 1;
            list.getData();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new PrisesLoadMoreRunnable(this), 600);
        }
    }
}
