/*
 * Base for the purse bill lists, holding the shared request state (tag, selected date, page index,
 * loading flag) and the click and result callbacks, with fetching delegated to the abstract
 * getDataList. Pull-to-refresh resets the page to 1 and fetches, while load-more fetches only when
 * allowed and idle. Network results are relayed first to the hosting activity when it is an
 * ActivityBase. Subclasses set loading when a request starts and must clear it when the response
 * arrives.
 */
package com.brivevex.tutu.ui.customeview.purse;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.purse.BillBase;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

/**
 * 描述：[简单的BaseRecyclerView 没有header]
 */
public abstract class PubPurseRecylerView extends PullToRefreshRecyclerView implements HttpUtils.ResponseListener2 {

    protected PubPurseRecylerView.ItemClickListener itemClickListener;
    protected Context context;
    protected int pageIndex = 1;
    /**
     * While true, refresh and load-more do nothing, so a flag left set blocks every later fetch.
     */
    protected boolean loading;

    protected ResultCallback resultListener;

    protected String requestTag;

    protected String selectDate;

    public PubPurseRecylerView(Context context) {
        super(context);
        this.context = context;
    }

    public PubPurseRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onLoadMore() {
        if (getCanLoadMore() && !loading) {
            getDataList();
        }
    }

    @Override
    public void onRefreshing() {
        refresh();
    }

    public void refresh() {
        if (!loading) {
            // The page is reset only when a fetch can start, so a refresh during a pending request
            // is ignored.
            pageIndex = 1;
            getDataList();
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        if (context instanceof ActivityBase) {
            ((ActivityBase) context).onNetworkResponse(requestCode, result);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnNetWorkResultListener(ResultCallback listener) { this.resultListener = listener; }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setmSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 获取数据列表
     */
    public abstract void getDataList();

    public interface ItemClickListener {
        void onItemClick(PubPurseRecylerView recyclerView, int position, BillBase bill);
    }

    public interface ResultCallback {
        void onResultSuccess();
        void onResultFail();
    }
}
