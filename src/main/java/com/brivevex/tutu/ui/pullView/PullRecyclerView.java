/*
 * Pull-to-refresh frame around a RecyclerView with a vertical BetterLinearLayoutManager, wrapped
 * together with a footer in LoadMoreRecyclerView for paging at the bottom. init builds the pieces
 * through lazy factory methods, makes the wrapper the frame's content, and registers
 * PullRecyclerRefreshHandler and PullRecyclerUiHandler, which share the package-level fields.
 * Callers answer OnPullListener requests through onRefreshComplete, onLoadComplete and
 * onLoadError.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.brivevex.tutu.ui.customeview.viewflow.BetterLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PullRecyclerView extends PullViewBase {

    RecyclerView recyclerView;

    OnPullListener listener;
    DefaultHeaderView headerLayout;
    private DefaultFooterView footerLayout;
    LoadMoreRecyclerView loadMoreRecyclerView;

    boolean refreshing = false;

    public PullRecyclerView(Context context) {
        super(context);
        init(context);
        // An instance built in code is never inflated from XML, so onFinishInflate is called by
        // hand after init has added the children.
        onFinishInflate();
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {


        // The header, list and footer must exist before the wrapper, because the wrapper takes the
        // list and footer in its constructor.
        recyclerView = (RecyclerView) pullView();
        headerLayout = (DefaultHeaderView) headerView();
        footerLayout = (DefaultFooterView) footerView();
        setHeaderView(headerLayout);

        loadMoreRecyclerView = new LoadMoreRecyclerView(context, recyclerView, footerLayout);

        addView(loadMoreRecyclerView);
        setLoadingMinTime(0);
        setEnabledNextPtrAtOnce(true);

        // The handlers are registered after the wrapper exists, since checkCanDoRefresh and both
        // handlers dereference loadMoreRecyclerView.
        setPtrHandler(new PullRecyclerRefreshHandler(this));
        addPtrUIHandler(new PullRecyclerUiHandler(this));
    }

    @Override
    public View pullView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            // Only the first call builds the list with a vertical, non-reversed layout manager;
            // setLayoutManager can replace it later.
            BetterLinearLayoutManager linearLayout = new BetterLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayout);

        }
        return recyclerView;
    }

    @Override
    public View headerView() {
        if (headerLayout == null)
            headerLayout = new DefaultHeaderView(getContext());
        return headerLayout;
    }

    @Override
    public View footerView() {
        if (footerLayout == null)
            footerLayout = new DefaultFooterView(getContext());
        return footerLayout;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Refresh is allowed only when neither the wrapper nor the list is scrolled down and no
        // load-more is running.
        return loadMoreRecyclerView.getScrollY() <= 0 && !recyclerView.canScrollVertically(-1)
                && !loadMoreRecyclerView.isLoading();
    }

    @Override
    public boolean checkCanDoLoading(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // The frame never starts loading from a pull-up; paging is left to the wrapper.
        return false;
    }

    @Override
    public void onRefreshComplete() {
        // This hides the header and shows its finished state, then resets the wrapper's paging
        // state and clears the guard for the next pull.
        refreshComplete();
        headerLayout.onUIRefreshComplete(this);
        loadMoreRecyclerView.reset();
        refreshing = false;
    }

    @Override
    public void onLoadComplete(boolean hasMore, CharSequence noMoreMessage) {
        loadMoreRecyclerView.onLoadComplete(hasMore, noMoreMessage);
    }

    public void onLoadComplete(boolean hasMore) {
        loadMoreRecyclerView.onLoadComplete(hasMore, null);
    }

    @Override
    public void onLoadError(String message) {
        loadMoreRecyclerView.onLoadingError(message);
    }

    //----------------外层接口------------//

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
        loadMoreRecyclerView.setOnPullListener(listener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public interface OnPullListener {
        void onRefresh(RecyclerView recyclerView);

        void onLoadMore(RecyclerView recyclerView);
    }

}
