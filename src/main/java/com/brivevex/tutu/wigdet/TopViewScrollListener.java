/*
 * Scroll listener that runs the default handling and then, on each scroll state change, asks the
 * MainTopView2 layout manager to recompute its span assignments.
 */
package com.brivevex.tutu.wigdet;

import android.support.v7.widget.RecyclerView;

class TopViewScrollListener extends RecyclerView.OnScrollListener {
    final MainTopView2 topView;

    TopViewScrollListener(MainTopView2 topView) {
        this.topView = topView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        topView.layoutManager.invalidateSpanAssignments();
    }
}
