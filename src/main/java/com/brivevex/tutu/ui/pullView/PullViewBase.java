/*
 * Abstract pull-to-refresh frame that sets the contract for its list variants. Subclasses supply
 * the scrolling content, header and footer views, decide when refresh or pull-up loading may
 * start, and take the three result calls that end a refresh or a page load.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PullViewBase extends PtrFrameLayout {
    public PullViewBase(Context context) {
        super(context);
    }

    public PullViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public abstract View pullView();

    public abstract View headerView();

    public abstract View footerView();

    public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View pullView, View header);

    public abstract boolean checkCanDoLoading(PtrFrameLayout frame, View pullView, View footer);


    public abstract void onRefreshComplete();

    public abstract void onLoadComplete(boolean hasMore, CharSequence noMoreMessage);

    public abstract void onLoadError(String message);
}
