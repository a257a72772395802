/*
 * Wraps a RecyclerView and a footer in a vertical container inside a ScrollView, and asks for more
 * data when that scroll view reaches its bottom. Three flags gate each load: loadingMore blocks
 * overlapping requests, refreshing blocks loads during a pull-to-refresh, and loadMoreEnabled can
 * switch loading off until reset(). The refreshing flag follows the refresh through the
 * PtrUIHandler callbacks and setRefreshing. The owner reports back through onLoadComplete or
 * onLoadingError, which clear loadingMore so the next bottom scroll can load again.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 功能：整合recycler view
 */
public class LoadMoreRecyclerView extends LoadMoreViewBaseCompat implements PtrUIHandler {
    /**
     * Vertical holder: the RecyclerView sits at index 0 and the footer, while shown, at index 1.
     */
    private LinearLayout container;
    private RecyclerView recyclerView;
    private boolean loadingMore = false;
    private boolean refreshing = false;
    private boolean loadMoreEnabled = true;
    private DefaultFooterView footerView;
    private int lastTouchY = 0;
    private int touchSlop = 0;
    private PullRecyclerView.OnPullListener onPullListener;

    public LoadMoreRecyclerView(Context context, RecyclerView recyclerView, DefaultFooterView footerView) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        container = new LinearLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);

        this.footerView = footerView;
        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        container.addView(this.recyclerView);
        addView(container);

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    /**
     * Starts a load only when none is running, no refresh is underway and loading is enabled;
     * setting loadingMore then stops repeated bottom scrolls from starting a second request.
     */
    private void tryLoadMore() {
        if (!loadingMore && !refreshing && loadMoreEnabled) {
            performLoadMore();
            loadingMore = true;
        }
    }

    /**
     * Shows the footer in its loading state and hands the fetch to the listener; it sets no flags,
     * so a direct call skips the guards in tryLoadMore.
     */
    public void performLoadMore() {
        addFooterView(footerView);
        footerView.onLoading(null);

        if (onPullListener != null)
            onPullListener.onLoadMore(recyclerView);//加载更多逻辑在外部处理
    }

    @Override
    public View loadMoreView() {
        return recyclerView;
    }

    @Override
    public void addFooterView(View v) {
        // The index check keeps the footer from being added twice when several loads run in a row.
        if (container.indexOfChild(v) == -1) {
            container.addView(v, 1);
        }
    }

    @Override
    public void removeFooterView(View v) {
        if (container.indexOfChild(v) != -1) {
            container.removeView(v);
        }

    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        refreshing = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        refreshing = true;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        refreshing = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator ptrIndicator) {
    }

    /**
     * Called when a refresh begins or completes; it re-enables load-more and clears both busy
     * flags.
     */
    public void reset() {
        loadMoreEnabled = true;
        loadingMore = false;
        refreshing = false;
    }

    public void onLoadComplete(boolean hasMore, CharSequence msg) {
        if (hasMore) {
            loadMoreEnabled = false;
            loadingMore = false;
            footerView.onLoadComplete(true, msg);
        } else {
            removeFooterView(footerView);
            loadingMore = false;
        }
    }

    /**
     * Shows the error text in the footer and clears loadingMore so a later bottom scroll can try
     * again.
     */
    public void onLoadingError(String errMsg) {
        footerView.onLoadError(null, 0, errMsg);
        loadingMore = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // Fires when the bottom of the viewport meets the bottom of the container, e.g. scrollY
        // 200 plus height 800 against a 1000 px child gives 1000 >= 1000.
        if (getScrollY() + getMeasuredHeight() >= getChildAt(0).getMeasuredHeight()) {
            tryLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldInterceptTouch(ev);
    }

    /**
     * Takes the gesture from the RecyclerView once a move strays more than touchSlop from the down
     * point in either direction, e.g. slop 16, down at y 100 and move to 120 gives 20 > 16.
     */
    private boolean shouldInterceptTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dY = Math.abs(ev.getY() - lastTouchY);
                if (dY > touchSlop) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public boolean isLoading() {
        return loadingMore;
    }

    public boolean canLoadMore() {
        return loadMoreEnabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setOnPullListener(PullRecyclerView.OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }
}
