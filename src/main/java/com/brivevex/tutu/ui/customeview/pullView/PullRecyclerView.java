/*
 * Pull-to-refresh frame around a RecyclerView that also loads more pages: the RecyclerView and a
 * footer sit inside a LoadMoreRecyclerView, which asks for data when scrolled to its bottom.
 * PullRecyclerRefreshHandler decides and starts refreshes, and PullRecyclerUiHandler passes each
 * stage to the header and the loader, all through package-visible fields shared with this class.
 * The caller's OnPullListener fetches data and reports back through onRefreshComplete,
 * onLoadComplete or onLoadError. The header is hidden after each refresh and shown again when the
 * next one resets or begins.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.ui.customeview.layoutmgr.BetterLinearLayoutManager;
import com.brivevex.tutu.ui.listener.RecyclerPauseOnScrollListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

/**
 * description：整合了刷新和加载的RecyclerView
 */
public class PullRecyclerView extends PullViewBase {
    RecyclerView recyclerView;
    DefaultHeaderView header;
    LoadMoreRecyclerView loadMoreRecycler;
    OnPullListener pullListener;
    private DefaultFooterView footer;
    boolean refreshInProgress = false;

    public PullRecyclerView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The lazy getters build the views first, so they exist before the loader is built around the
     * RecyclerView and footer.
     */
    private void initView(Context context) {
        recyclerView = (RecyclerView) pullView();

        header = (DefaultHeaderView) headerView();
        footer = (DefaultFooterView) footerView();

        setHeaderView(header);

        loadMoreRecycler = new LoadMoreRecyclerView(context, recyclerView, footer);

        addView(loadMoreRecycler);

        setLoadingMinTime(0);
        setEnabledNextPtrAtOnce(true);

        setPtrHandler(new PullRecyclerRefreshHandler(this));

        addPtrUIHandler(new PullRecyclerUiHandler(this));
    }

    @Override
    public View pullView() {
        // Built once with a vertical layout manager, fixed size, a RecyclerPauseOnScrollListener
        // for the shared ImageLoader and 220 ms slide-in item animations.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            // layout manager.
            BetterLinearLayoutManager layoutManager = new BetterLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);

            recyclerView.addOnScrollListener(new RecyclerPauseOnScrollListener(ImageLoader.getInstance(), true, true));

            recyclerView.setItemAnimator(new SlideInRightAnimator());
            recyclerView.getItemAnimator().setAddDuration(220);
            recyclerView.getItemAnimator().setRemoveDuration(220);

        }

        return recyclerView;
    }

    @Override
    public View headerView() {
        if (header == null) {
            header = new DefaultHeaderView(getContext());
        }
        return header;
    }

    @Override
    public View footerView() {
        if (footer == null) {
            footer = new DefaultFooterView(getContext());
        }
        return footer;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the loader's scroll view is at its top and no load-more is
        // running.
        return (loadMoreRecycler.getScrollY() <= 0) && !loadMoreRecycler.isLoading();
    }

    @Override
    public boolean checkCanDoLoading(PtrFrameLayout frame, View content, View header) {
        // 加载更多由LoadMoreRecyclerView处理，这里不拦截
        return false;
    }

    @Override
    public void onRefreshComplete() {
        // After refreshComplete() lets the frame close, the header is hidden with GONE;
        // PullRecyclerUiHandler shows it again on the next reset or refresh.
        refreshComplete();
        header.onUIRefreshComplete(this);
        loadMoreRecycler.reset();
        refreshInProgress = false;
        header.setVisibility(GONE);
    }

    @Override
    public void onLoadComplete(boolean hasMore, CharSequence msg) {
        loadMoreRecycler.onLoadComplete(hasMore, msg);
    }

    public void onLoadComplete(boolean hasMore) {
        loadMoreRecycler.onLoadComplete(hasMore, null);
    }

    @Override
    public void onLoadError(String errMsg) {
        loadMoreRecycler.onLoadingError(errMsg);
    }

    /**
     * One listener serves both refresh, called by PullRecyclerRefreshHandler, and load-more,
     * called by the LoadMoreRecyclerView.
     */
    public void setOnPullListener(final OnPullListener pullListener) {
        this.pullListener = pullListener;
        loadMoreRecycler.setOnPullListener(pullListener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public interface OnPullListener {
        public void onRefresh(RecyclerView recyclerView);

        public void onLoadMore(RecyclerView recyclerView);
    }

}
