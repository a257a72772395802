/*
 * Pull-to-refresh frame around a ListView built in code and wrapped by LoadMoreListView, which
 * handles paging at the bottom. init builds the header, list and footer through lazy factory
 * methods, installs the wrapper as the frame's content, and registers PullListRefreshHandler and
 * PullListUiHandler, which read and write the package-level fields. Callers receive requests
 * through OnPullListener and report back through onRefreshComplete, onLoadComplete and
 * onLoadError.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PullListView extends PullViewBase {

    private ListView listView;//实际的内容ListView

    private DefaultFooterView footerLayout;//底部加载

    OnPullListener listener;
    DefaultHeaderView headerLayout;//顶部刷新
    LoadMoreListView loadMoreListView;

    /**
     * Set when a refresh starts and cleared by onRefreshComplete or a UI reset. It keeps onRefresh
     * from being called again during one refresh.
     */
    boolean refreshing = false;

    public PullListView(Context context) {
        super(context);
        init(context);
        // An instance built in code is not inflated from XML, so the framework never calls
        // onFinishInflate. It is called here, after init has added the children, so the frame's
        // finish-inflate setup still runs.
        onFinishInflate();
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        setHeaderView(headerView());

        // pullView creates the ListView on its first call, so the wrapper, setAdapter and
        // getAdapter all share that one instance.
        loadMoreListView = new LoadMoreListView(context, ((ListView) pullView()));
        DefaultFooterView footer = (DefaultFooterView) footerView();
        footer.setOnClickListener(new FooterClickListener(this));
        loadMoreListView.setFooterView(footer);

        addView(loadMoreListView);

        setLoadingMinTime(0);
        setEnabledNextPtrAtOnce(true);

        // The handlers are registered last because checkCanDoRefresh reads loadMoreListView, which
        // must already exist.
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
        // A pull is refused while a load-more is running. Otherwise it is allowed only when the
        // ListView is scrolled to its top.
        return !loadMoreListView.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, pullView(), view1);
    }

    @Override
    public boolean checkCanDoLoading(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // The frame always refuses pull-up loading; paging goes through the load-more wrapper
        // instead.
        return false;
    }


    @Override
    public void onRefreshComplete() {
        refreshComplete();
        headerLayout.onUIRefreshComplete(this);
        loadMoreListView.reset();
        refreshing = false;
    }

    @Override
    public void onLoadComplete(boolean hasMore, CharSequence noMoreMessage) {
        loadMoreListView.onLoadComplete(hasMore, noMoreMessage);
    }

    public void onLoadComplete(boolean hasMore) {
        loadMoreListView.onLoadComplete(hasMore, null);
    }

    @Override
    public void onLoadError(String message) {
        loadMoreListView.onLoadingError(message);
    }

    //----------------外层接口------------//

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
        loadMoreListView.setOnPullListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        loadMoreListView.setOnScrollListener(scrollListener);
    }

    public void setOnItemClientListener(AdapterView.OnItemClickListener listener) {
        View v = loadMoreListView.loadMoreView();
        // The listener is set only when the wrapper's view is a ListView; otherwise it is dropped.
        if (v instanceof ListView) {
            ((ListView) v).setOnItemClickListener(listener);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public interface OnPullListener {
        void onRefresh(ListView listView);

        void onLoadMore(ListView listView);
    }

}
