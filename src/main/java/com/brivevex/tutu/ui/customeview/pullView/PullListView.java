/*
 * Pull-to-refresh frame around a ListView that also loads more pages: the ListView sits inside a
 * LoadMoreListView with a clickable footer, and the frame's header shows the pull.
 * PullListRefreshHandler decides and starts refreshes, and PullListUiHandler passes each stage to
 * the header and the list; they share the package-visible fields defaultHeader, loadMoreListView,
 * pullListener and refreshInProgress. A refresh is blocked while a load-more runs. The caller's
 * OnPullListener fetches the data and reports back through onRefreshComplete, onLoadComplete or
 * onLoadError.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * description：整合了刷新和加载的ListView
 */
public class PullListView extends PullViewBase {
    private ListView listView;
    DefaultHeaderView defaultHeader;
    private DefaultFooterView defaultFooter;
    LoadMoreListView loadMoreListView;
    OnPullListener pullListener;
    /**
     * Set when a refresh begins and cleared on reset or onRefreshComplete; while set, further
     * begin callbacks are ignored.
     */
    boolean refreshInProgress = false;

    public PullListView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * pullView(), headerView() and footerView() create their views lazily, so each is built once
     * here and reused afterwards.
     */
    private void initView(Context context) {
        setHeaderView(headerView());

        loadMoreListView = new LoadMoreListView(context, (ListView) pullView());

        final DefaultFooterView footerView = (DefaultFooterView) footerView();

        footerView.setOnClickListener(new FooterClickListener(this));

        loadMoreListView.setFooterView(footerView);

        addView(loadMoreListView);

        // No minimum display time for the refresh indicator, and another pull can start right
        // after one ends.
        setLoadingMinTime(0);
        setEnabledNextPtrAtOnce(true);

        setPtrHandler(new PullListRefreshHandler(this));

        addPtrUIHandler(new PullListUiHandler(this));
    }

    @Override
    public View pullView() {
        if (listView == null) {
            listView = new ListView(getContext());
        }

        return listView;
    }

    @Override
    public View headerView() {
        if (defaultHeader == null) {
            defaultHeader = new DefaultHeaderView(getContext());
        }

        return defaultHeader;
    }

    @Override
    public View footerView() {
        if (defaultFooter == null)
            defaultFooter = new DefaultFooterView(getContext());
        return defaultFooter;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh only when no load-more is running and the ListView is at its top, as judged by
        // the library's default check.
        return !loadMoreListView.isLoading() &&
                PtrDefaultHandler.checkContentCanBePulledDown(frame, pullView(), header);
    }

    @Override
    public boolean checkCanDoLoading(PtrFrameLayout frame, View content, View header) {
        // 由于LoadMoreListView内部的机制关系，这里不能拦截
        return false;
    }

    @Override
    public void onRefreshComplete() {
        // refreshComplete() lets the frame close the header; the view then clears its own state,
        // and reset() re-enables loading more.
        refreshComplete();
        defaultHeader.onUIRefreshComplete(this);
        loadMoreListView.reset();
        refreshInProgress = false;
    }

    @Override
    public void onLoadComplete(boolean hasMore, CharSequence msg) {
        loadMoreListView.onLoadComplete(hasMore, msg);
    }

    public void onLoadComplete(boolean hasMore) {
        loadMoreListView.onLoadComplete(hasMore, null);
    }

    @Override
    public void onLoadError(String errMsg) {
        loadMoreListView.onLoadingError(errMsg);
    }
    /**
     * The same listener gets refreshes here and load-more requests through the LoadMoreListView.
     */
    public void setOnPullListener(final OnPullListener pullListener) {
        this.pullListener = pullListener;
        loadMoreListView.setOnPullListener(pullListener);
    }
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        loadMoreListView.setOnScrollListener(listener);
    }

    public void setOnItemClientListener(final AdapterView.OnItemClickListener clickListener) {
        View loadMoreView = loadMoreListView.loadMoreView();
        if (loadMoreView instanceof ListView) {
            ((ListView) loadMoreView).setOnItemClickListener(clickListener);
        }
    }

    /**
     * listView is set in the constructor through pullView(), so this works on any built instance.
     */
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public interface OnPullListener {
        public void onRefresh(ListView listView);
        public void onLoadMore(ListView listView);
    }
}
