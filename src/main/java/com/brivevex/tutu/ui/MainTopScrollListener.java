/*
 * On every scroll state change, lets the base listener run and then asks the main view's layout
 * manager to recompute its span assignments.
 */
package com.brivevex.tutu.ui;

import android.support.v7.widget.RecyclerView;

class MainTopScrollListener extends RecyclerView.OnScrollListener {
    final MainTopView topView;
    MainTopScrollListener(MainTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        topView.layoutManager.invalidateSpanAssignments();
    }
}
