/*
 * Footer tap handler that asks the owning PullListView's load-more wrapper whether another page
 * may load and, if so, starts loading it.
 */
package com.brivevex.tutu.ui.pullView;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

    final PullListView pullListView;

    FooterClickListener(PullListView pullListView) {
        this.pullListView = pullListView;
    }

    @Override
    public void onClick(View v) {
        if (pullListView.loadMoreListView.canLoadMore()) {
            pullListView.loadMoreListView.performLoadingMore();
        }
    }
}
