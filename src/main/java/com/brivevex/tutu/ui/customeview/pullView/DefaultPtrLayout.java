/*
 * Configures the inherited frame in initView: a header created on demand, no minimum loading time,
 * and refresh and UI handler objects that report back to this layout. onRefreshComplete ends the
 * frame's refresh and clears refreshInProgress. checkCanDoRefresh lets a pull start only when the
 * content cannot scroll further up.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame with a DefaultHeaderView. In XML its single child is the content; the
 * header is added here first, so the frame sees header then content when inflation finishes.
 */
public class DefaultPtrLayout extends PtrLayoutBase {
    DefaultHeaderView header;
    /**
     * Set when PtrLayoutRefreshHandler notifies the listener; cleared by onRefreshComplete and
     * PtrLayoutUiHandler.onUIReset.
     */
    boolean refreshInProgress = false;

    public DefaultPtrLayout(Context context) {
        super(context);
        initView(context);
    }

    public DefaultPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultPtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setHeaderView(headerView());
        // 0 lets a refresh end as soon as onRefreshComplete runs, with no minimum time that the
        // header must stay shown.
        setLoadingMinTime(0);
        setEnabledNextPtrAtOnce(true);
        setPtrHandler(new PtrLayoutRefreshHandler(this));
        addPtrUIHandler(new PtrLayoutUiHandler(this));
    }

    @Override
    public View headerView() {
        // The header is created once and reused, so every call returns the same instance.
        if (header == null) {
            header = new DefaultHeaderView(getContext());
        }
        return header;
    }

    @Override
    public void onRefreshComplete() {
        refreshComplete();
        refreshInProgress = false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library check: true only when the content is already at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
