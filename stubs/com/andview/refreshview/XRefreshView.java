// Stand-in for com.andview.refreshview.XRefreshView from the XRefreshView pull-to-refresh library
// (com.huxq17.xrefreshview:xrefreshview is not served by any registry). A small working pull-to-refresh
// container: pulling down at the top of the content starts a refresh, pulling up at the bottom (or scrolling
// an AbsListView to its end when auto load-more is on) starts a load-more; the listener is told and the
// caller ends each with stopRefresh()/stopLoadMore(). Only the members the app calls are present.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XRefreshView extends FrameLayout {

    /** Base listener with empty callbacks; subclasses override what they need. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    /** The library's obfuscated listener name, kept because callers extend it; same two callbacks. */
    public static class a extends SimpleXRefreshListener {
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 200;

    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int headerHeight;
    private final int footerHeight;

    private View contentView;
    private SimpleXRefreshListener listener;
    private AbsListView.OnScrollListener absListViewScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean loadComplete;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal;
    private int pinnedTime;

    private boolean refreshing;
    private boolean loadingMore;
    private float downX;
    private float downY;
    private boolean dragging;
    private float offset;
    private int listScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(context, 56);
        footerHeight = dp(context, 48);
        // Header and footer are plain gray TextViews with fixed captions. The library uses its own
        // header and footer views with arrow and progress indicators.
        headerView = makeIndicator(context, headerHeight, Gravity.TOP);
        headerView.setTranslationY(-headerHeight);
        footerView = makeIndicator(context, footerHeight, Gravity.BOTTOM);
        footerView.setVisibility(GONE);
        addView(headerView);
        addView(footerView);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static TextView makeIndicator(Context context, int height, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        return view;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == headerView || child == footerView) {
            return;
        }
        if (contentView == null) {
            contentView = child;
            if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new ListScrollListener());
            }
        }
        // Keep the footer drawn above the content.
        if (footerView.getParent() == this && indexOfChild(footerView) != getChildCount() - 1) {
            footerView.bringToFront();
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /** True once all data is loaded: load-more stops until this is cleared or a refresh starts. */
    public void setLoadComplete(boolean complete) {
        this.loadComplete = complete;
        if (complete) {
            stopLoadMore();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /** How long the "refreshed" header stays after stopRefresh(), in ms. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = Math.max(0, pinnedTime);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** When true, mostly horizontal moves are left to the content (e.g. a pager inside a list header). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** Scroll events of an AbsListView content are passed on to this listener. */
    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener listener) {
        this.absListViewScrollListener = listener;
    }

    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        loadComplete = false;
        headerView.setText("正在刷新...");
        animateOffset(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerView.setText("刷新完成");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !dragging) {
                    animateOffset(0);
                }
            }
        }, pinnedTime);
    }

    public void stopLoadMore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        footerView.setVisibility(GONE);
        animateOffset(0);
    }

    private void startLoadMore() {
        if (refreshing || loadingMore || !canLoadMore()) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        animateOffset(-footerHeight);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private boolean canLoadMore() {
        return pullLoadEnable && !loadComplete;
    }

    private boolean canContentScrollUp() {
        return contentView != null && contentView.canScrollVertically(-1);
    }

    private boolean canContentScrollDown() {
        return contentView != null && contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop || (moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
                    break;
                }
                if (dy > 0 && pullRefreshEnable && !canContentScrollUp()) {
                    dragging = true;
                } else if (dy < 0 && canLoadMore() && !canContentScrollDown()) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) * DRAG_RATE;
                if (dy > 0 && (!pullRefreshEnable || canContentScrollUp())
                        || dy < 0 && (!canLoadMore() || canContentScrollDown())) {
                    dy = 0;
                }
                dragging = dy != 0;
                setOffset(dy);
                if (dy > 0) {
                    headerView.setText(dy >= headerHeight ? "释放立即刷新" : "下拉刷新");
                } else if (dy < 0) {
                    footerView.setVisibility(VISIBLE);
                    footerView.setText(-dy >= footerHeight ? "释放加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (-offset >= footerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else {
                    footerView.setVisibility(GONE);
                    animateOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (contentView != null) {
            contentView.animate().cancel();
            contentView.setTranslationY(value);
        }
        headerView.animate().cancel();
        headerView.setTranslationY(Math.min(0, value - headerHeight));
    }

    private void animateOffset(float target) {
        offset = target;
        if (contentView != null) {
            contentView.animate().translationY(target).setDuration(ANIM_DURATION).start();
        }
        headerView.animate().translationY(Math.min(0, target - headerHeight)).setDuration(ANIM_DURATION).start();
    }

    /** Forwards list scroll events and, with auto load-more, loads more when the user scrolls to the end. */
    private final class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            listScrollState = scrollState;
            if (absListViewScrollListener != null) {
                absListViewScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (absListViewScrollListener != null) {
                absListViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (autoLoadMore && listScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount && !view.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    }
}
