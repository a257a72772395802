/*
 * Debounced click forwarder for StoreDetailsActivityNew2; ButterKnife's base class drops clicks
 * arriving before the current one is handled.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StoreDetailsNew2DebouncedClickD extends DebouncingOnClickListener {

    final  StoreDetailsActivityNew2_ViewBinding binding;
    final  StoreDetailsActivityNew2 activity;

    StoreDetailsNew2DebouncedClickD(StoreDetailsActivityNew2_ViewBinding binding,StoreDetailsActivityNew2 activity){

        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Every click that passes the debounce reaches the activity's single onClick, which acts on
     * the view it is given.
     */
    @Override public void doClick(View view) {
        activity.onClick(view);
    }
}
