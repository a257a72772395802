/*
 * Debouncing click listener bound by Butter Knife. It passes each accepted click on its view to
 * show.onClick, which decides what to do from the view it receives.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainCategeryShowClickOne extends DebouncingOnClickListener {
    final ViewMainCategeryShow_ViewBinding binding;
    final ViewMainCategeryShow show;

    MainCategeryShowClickOne(ViewMainCategeryShow_ViewBinding binding, ViewMainCategeryShow viewMainCategeryShow) {
        this.binding = binding;
        this.show = viewMainCategeryShow;
    }

    @Override
    public void doClick(View view) {
        show.onClick(view);
    }
}
