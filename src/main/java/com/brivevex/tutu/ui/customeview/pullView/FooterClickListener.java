/*
 * Lets a tap on a PullListView footer start loading more, but only while its LoadMoreListView
 * still reports canLoadMore(); otherwise the tap does nothing.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.view.View;

/**
 * FooterView 重新加载
 */
class FooterClickListener implements View.OnClickListener {
    final PullListView pullListView;

    FooterClickListener(PullListView view) {
        this.pullListView = view;
    }

    @Override
    public void onClick(View v) {
        if (pullListView.loadMoreListView.canLoadMore()) {
            // footer click to load data
            pullListView.loadMoreListView.performLoadingMore();
        }
    }
}
