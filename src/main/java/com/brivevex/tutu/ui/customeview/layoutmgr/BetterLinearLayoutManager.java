/*
 * Subclass that adds nothing: the constructor passes context, orientation and reverseLayout to the
 * viewflow layout manager, so both classes behave the same.
 */
package com.brivevex.tutu.ui.customeview.layoutmgr;

import android.content.Context;

/**
 * Same layout manager as ui.customeview.viewflow.BetterLinearLayoutManager, under the package
 * that the customeview pull views import.
 */
public class BetterLinearLayoutManager extends com.brivevex.tutu.ui.customeview.viewflow.BetterLinearLayoutManager {

    public BetterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
