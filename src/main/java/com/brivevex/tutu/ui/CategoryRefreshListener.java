/*
 * Pull-to-refresh and load-more hooks for the category list. Both adjust the fragment's page index
 * and isPullRefresh flag, then reload users in the fragment's categoryMode.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class CategoryRefreshListener extends XRefreshView.a {
    final FragmentCategoryListNew fragment;

    CategoryRefreshListener(FragmentCategoryListNew fragmentCategoryListNew) {
        fragment = fragmentCategoryListNew;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.isPullRefresh = true;
        fragment.loadUsers(fragment.categoryMode);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        fragment.isPullRefresh = false;
        // The footer is stopped after a fixed 1000 ms through DelayedStopLoadMore, whether or not
        // the page has arrived by then.
        new Handler().postDelayed(new DelayedStopLoadMore(this), 1000);
        // The page advances by one before loadUsers reads it, for example from 1 to 2 after the
        // first page.
        fragment.pageIndex++;
        fragment.loadUsers(fragment.categoryMode);
    }
}
