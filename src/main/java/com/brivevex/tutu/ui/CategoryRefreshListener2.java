/*
 * Drives paging for the category list from pull gestures. Pull-to-refresh resets to page 1 and
 * marks a refresh. Load-more advances pageIndex and loads again until the loaded users reach the
 * page's total count.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class CategoryRefreshListener2 extends XRefreshView.SimpleXRefreshListener {
    final ActivityCategory category;

    CategoryRefreshListener2(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onRefresh() {
        this.category.pageIndex = 1;
        this.category.refreshing = true;
        this.category.loadPage(this.category.mode);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        this.category.refreshing = false;
        // With no page info yet, the next page is always requested; 20 users against a count of 20
        // stops paging.
        if (this.category.page == null || this.category.users.size() < this.category.page.getCount()) {
            ActivityCategory activityCategory = this.category;
            activityCategory.pageIndex++;
            this.category.loadPage(this.category.mode);
            return;
        }
        new Handler().postDelayed(new CategoryNoMoreDataRunnable(this), 1000);
    }
}
