/*
 * Click listener that finishes whichever activity hosts the given TitleView.
 */
package com.brivevex.tutu.wigdet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Back text handler set by TitleView.setBackFinish: finishes the activity that hosts the title.
 */
class BackFinishClickListener implements View.OnClickListener {
    final TitleView titleView;

    BackFinishClickListener(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        // The view's context may be a wrapper (e.g. a themed context) around the activity.
        Context context = titleView.getContext();
        // Unwraps until it reaches an Activity or a context that is not a wrapper; if no activity
        // is found, the click does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
