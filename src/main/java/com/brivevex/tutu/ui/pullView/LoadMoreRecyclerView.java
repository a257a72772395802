/*
 * Passes the RecyclerView and footer to the parent unchanged. It adapts this package's pull
 * listener to the parent's type, forwarding refresh and load-more with the same RecyclerView; null
 * clears the parent's listener.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The load-more wrapper of ui.customeview.pullView, taking this package's footer and pull
 * listener types.
 */
public class LoadMoreRecyclerView extends com.brivevex.tutu.ui.customeview.pullView.LoadMoreRecyclerView {

    public LoadMoreRecyclerView(Context context, RecyclerView recyclerView, DefaultFooterView footerView) {
        super(context, recyclerView, footerView);
    }

    public void setOnPullListener(final PullRecyclerView.OnPullListener listener) {
        if (listener == null) {
            // The cast is needed because a bare null would match both setOnPullListener overloads
            // and fail to compile.
            super.setOnPullListener((com.brivevex.tutu.ui.customeview.pullView.PullRecyclerView.OnPullListener) null);
            return;
        }
        super.setOnPullListener(new com.brivevex.tutu.ui.customeview.pullView.PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                listener.onRefresh(recyclerView);
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                listener.onLoadMore(recyclerView);
            }
        });
    }
}
