/*
 * Abstract pull-to-refresh frame on PtrFrameLayout that holds a refresh listener for subclasses to
 * call, and leaves the header view, refresh completion and the can-refresh check to them.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PtrLayoutBase extends PtrFrameLayout {
    protected OnRefreshListener onRefreshListener;

    public PtrLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PtrLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrLayoutBase(Context context) {
        super(context);
        // Views built in code are never inflated, so onFinishInflate is called here to run the
        // setup that inflation would trigger.
        onFinishInflate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public abstract View headerView();

    public abstract void onRefreshComplete();

    public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    public interface OnRefreshListener {
        public void onRefresh(PtrLayoutBase view);
    }
}
