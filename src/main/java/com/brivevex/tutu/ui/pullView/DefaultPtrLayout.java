/*
 * Sets up a pull-to-refresh frame on PtrLayoutBase. init installs the header and timing options,
 * and sends pull decisions to PtrRefreshForwarder and UI events to PtrUiForwarder, both built with
 * this layout. The layout keeps its own package-visible copy of the refresh listener and a
 * refreshing flag. onRefreshComplete ends the frame's refresh and clears that flag.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brivevex.tutu.ui.customeview.pullView.PtrLayoutBase;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame with a DefaultHeaderView, wired through this package's PtrRefreshForwarder
 * and PtrUiForwarder. Same behaviour as ui.customeview.pullView.DefaultPtrLayout.
 */
public class DefaultPtrLayout extends PtrLayoutBase {
    DefaultHeaderView headerLayout;
    PtrLayoutBase.OnRefreshListener listener;
    boolean refreshing = false;

    public DefaultPtrLayout(Context context) {
        super(context);
        init();
    }

    public DefaultPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultPtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setHeaderView(headerView());
        // A zero minimum loading time lets a refresh finish as soon as onRefreshComplete is
        // called.
        setLoadingMinTime(0);
        // Allows a new pull to start straight after the previous refresh completes.
        setEnabledNextPtrAtOnce(true);
        setPtrHandler(new PtrRefreshForwarder(this));
        addPtrUIHandler(new PtrUiForwarder(this));
    }

    @Override
    public void setOnRefreshListener(PtrLayoutBase.OnRefreshListener listener) {
        // The base class still receives the listener; the field only keeps a local copy.
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }

    @Override
    public View headerView() {
        // Created once, so repeated calls return the same header instance.
        if (headerLayout == null) {
            headerLayout = new DefaultHeaderView(getContext());
        }
        return headerLayout;
    }

    @Override
    public void onRefreshComplete() {
        refreshComplete();
        refreshing = false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the content cannot scroll further up, that is, when it
        // sits at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
