/*
 * Cancels the status menu. RESULT_CANCELED with no data intent tells the caller that no status was
 * chosen, and then the screen closes.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * "取消" in ActivityOrderStatusSelect: closes the menu without a choice.
 */
class StatusLeftClickListener implements View.OnClickListener {
    final ActivityOrderStatusSelect activity;

    StatusLeftClickListener(ActivityOrderStatusSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
