/*
 * Wraps the LinearLayoutManager layout pass so that an IndexOutOfBoundsException is logged and the
 * pass skipped instead of crashing, and turns off predictive item animations.
 */
package com.brivevex.tutu.ui.customeview.viewflow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivevex.tutu.utils.LogUtils;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when the data changes between a notify call and the next layout pass.
 * The broken pass is dropped; the next layout lays the rows out again from the adapter.
 */
public class BetterLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "BetterLinearLayoutManager";

    public BetterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e(TAG, "layout skipped: " + e.getMessage());
        }
    }

    /**
     * Predictive animations replay the old positions, which is where the inconsistency shows up.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
