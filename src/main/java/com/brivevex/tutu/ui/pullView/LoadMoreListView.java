/*
 * The constructor installs a LoadMoreScrollListener on the wrapped ListView. setOnScrollListener
 * only stores the caller's listener in scrollListener, so the load-more listener stays attached.
 * setOnPullListener adapts this package's pull listener to the parent's type by forwarding both
 * callbacks; null clears it.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The load-more wrapper of ui.customeview.pullView, driven by this package's
 * LoadMoreScrollListener and taking this package's pull listener type.
 */
public class LoadMoreListView extends com.brivevex.tutu.ui.customeview.pullView.LoadMoreListView {
    /**
     * The caller's scroll listener and the end-of-list flag, read and written by this package's
     * LoadMoreScrollListener.
     */
    AbsListView.OnScrollListener scrollListener;
    boolean lastItemVisible = false;

    public LoadMoreListView(Context context, ListView listView) {
        super(context, listView);
        // Set after super() returns, so this package's listener is the one left on the ListView.
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Does not call super, which keeps the ListView's scroll listener unchanged.
        this.scrollListener = listener;
    }

    public void setOnPullListener(final PullListView.OnPullListener listener) {
        if (listener == null) {
            // The cast picks the parent's overload; a bare null would match both setOnPullListener
            // methods.
            super.setOnPullListener((com.brivevex.tutu.ui.customeview.pullView.PullListView.OnPullListener) null);
            return;
        }
        super.setOnPullListener(new com.brivevex.tutu.ui.customeview.pullView.PullListView.OnPullListener() {
            @Override
            public void onRefresh(ListView listView) {
                listener.onRefresh(listView);
            }

            @Override
            public void onLoadMore(ListView listView) {
                listener.onLoadMore(listView);
            }
        });
    }
}
