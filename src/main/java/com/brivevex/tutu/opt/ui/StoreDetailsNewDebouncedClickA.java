/*
 * Debounced click forwarder for StoreDetailsActivityNew; ButterKnife's base class drops clicks
 * arriving before the current one is handled.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StoreDetailsNewDebouncedClickA extends DebouncingOnClickListener {

    final  StoreDetailsActivityNew_ViewBinding binding;
    final  StoreDetailsActivityNew activity;

    StoreDetailsNewDebouncedClickA(StoreDetailsActivityNew_ViewBinding binding,StoreDetailsActivityNew activity){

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
