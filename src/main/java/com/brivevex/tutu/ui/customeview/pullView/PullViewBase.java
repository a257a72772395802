/*
 * Abstract PtrFrameLayout for the pull views: subclasses supply the scrolling content, header and
 * footer views and the refresh and loading checks, and they handle completion and error reports.
 * PullListView and PullRecyclerView both return false from checkCanDoLoading and leave load-more
 * to their inner loader.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PullViewBase extends PtrFrameLayout {

    public PullViewBase(Context context) {
        super(context);
    }

    public PullViewBase(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PullViewBase(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    public abstract View pullView();

    public abstract View headerView();

    public abstract View footerView();

    public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    public abstract boolean checkCanDoLoading(PtrFrameLayout frame, View content, View header);

    public abstract void onRefreshComplete();

    public abstract void onLoadComplete(boolean hasMore, CharSequence msg);

    public abstract void onLoadError(String errMsg);
}
