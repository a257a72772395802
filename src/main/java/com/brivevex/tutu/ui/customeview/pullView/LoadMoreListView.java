/*
 * Wraps a caller's ListView, takes over its scroll listener and runs load-more through three
 * flags. tryLoadMore checks loadingMore, refreshing and loadMoreEnabled; performLoadingMore shows
 * the footer and calls the pull listener; the caller's onLoadComplete or onLoadingError then ends
 * the load. The PtrUIHandler callbacks keep refreshing set while a pull-to-refresh runs, so a
 * refresh and a load never overlap. The footer always goes through addFooterView and
 * removeFooterView, which use addedFooter to keep at most one footer in the list.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 功能：ListView 加载更多。
 * Hosts the ListView and adds the footer below its last item while a page loads. Scrolling to the
 * end of the list (see LoadMoreScrollListener) triggers load-more.
 */
public class LoadMoreListView extends LoadMoreViewBase implements PtrUIHandler {
    private ListView listView;
    private DefaultFooterView footerView;
    /**
     * Receives onLoadMore with the ListView as its argument.
     */
    private PullListView.OnPullListener onPullListener;
    /**
     * The caller's own scroll listener; LoadMoreScrollListener forwards every event to it.
     */
    AbsListView.OnScrollListener onScrollListener;
    /**
     * Set by LoadMoreScrollListener when the end of the list is in view.
     */
    boolean lastItemVisible = false;
    /**
     * Same rules as LoadMoreRecyclerView: one load at a time, none during a refresh, and none
     * after the end of the list until reset().
     */
    private boolean loadingMore = false;
    /**
     * Set by onUIRefreshBegin, and cleared by onUIRefreshComplete, onUIReset and reset().
     */
    private boolean refreshing = false;
    /**
     * Becomes false after a noMore completion, or after any completion when there is no footer,
     * and only reset() sets it back.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Footer views of a ListView are not always attached children, so whether the footer is in
     * the list is tracked here.
     */
    private View addedFooter;

    public LoadMoreListView(Context context, ListView listView) {
        super(context);
        setOrientation(VERTICAL);
        // This layout fills its parent, and the ListView fills this vertical layout.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.listView = listView;
        this.listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Installed once here; a later setOnScrollListener call on the ListView itself would
        // replace it and stop load-more.
        this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
        addView(this.listView);
    }

    /**
     * The footer is only stored here; it enters the list on the first load or error.
     */
    public void setFooterView(DefaultFooterView footerView) {
        this.footerView = footerView;
    }

    public void setOnPullListener(PullListView.OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    /**
     * The list's own scroll listener stays LoadMoreScrollListener; this one is called from it.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Runs load-more at most once until onLoadComplete, onLoadingError or reset clears
     * loadingMore. Skipped while a pull-to-refresh is running.
     */
    public void tryLoadMore() {
        // The flag is set before performLoadingMore, so a tryLoadMore triggered again from inside
        // onLoadMore returns at once.
        if (!loadingMore && !refreshing && loadMoreEnabled) {
            loadingMore = true;
            performLoadingMore();
        }
    }

    /**
     * Shows the footer in its loading state and hands the page fetch to the listener.
     */
    public void performLoadingMore() {
        // The flag is set here as well, so a direct call also blocks tryLoadMore until the load
        // ends.
        loadingMore = true;
        if (footerView != null) {
            // Adding does nothing when this footer is already in the list, for example after an
            // error.
            addFooterView(footerView);
            footerView.onLoading(null);
        }
        if (onPullListener != null) {
            onPullListener.onLoadMore(listView);
        }
    }

    @Override
    public View loadMoreView() {
        return listView;
    }

    @Override
    public void addFooterView(View v) {
        // Identity check: the same view is never added twice, and a different view replaces the
        // current footer.
        if (addedFooter != v) {
            if (addedFooter != null) {
                listView.removeFooterView(addedFooter);
            }
            // With null data and selectable true, the footer row can be clicked like a list item.
            listView.addFooterView(v, null, true);
            addedFooter = v;
        }
    }

    @Override
    public void removeFooterView(View v) {
        // A view that is not the tracked footer is left alone.
        if (addedFooter == v) {
            listView.removeFooterView(v);
            addedFooter = null;
        }
    }

    public void reset() {
        loadMoreEnabled = true;
        loadingMore = false;
        refreshing = false;
    }

    /**
     * noMore true: the footer stays and shows msg, and load-more is off until reset(). Otherwise
     * the footer is removed until the next page is requested.
     */
    public void onLoadComplete(boolean noMore, CharSequence msg) {
        loadingMore = false;
        if (footerView == null) {
            // Without a footer only the flag changes; noMore true turns load-more off.
            loadMoreEnabled = !noMore;
            return;
        }
        if (noMore) {
            loadMoreEnabled = false;
            footerView.onLoadComplete(true, msg);
        } else {
            // There are more pages, so the footer goes away until performLoadingMore adds it
            // again.
            removeFooterView(footerView);
        }
    }

    /**
     * The footer stays and shows errMsg; the next scroll to the end (or a footer tap) retries.
     */
    public void onLoadingError(String errMsg) {
        // loadMoreEnabled is left as it is, so the next tryLoadMore can retry.
        loadingMore = false;
        if (footerView != null) {
            addFooterView(footerView);
            footerView.onLoadError(null, 0, errMsg);
        }
    }

    public boolean isLoading() {
        return loadingMore;
    }

    public boolean canLoadMore() {
        return loadMoreEnabled;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Clearing the flag on reset means a finished or abandoned refresh never leaves load-more
        // blocked.
        refreshing = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
    }
}
