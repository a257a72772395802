/*
 * Confirms the status choice using ActivityOrderStatusSelect's selectedPosition and statusMenus.
 * The selected menu is always put into the result intent. The list screen is opened only when the
 * caller is some other screen.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.OrderStatusMenuBean;
import com.brivevex.tutu.utils.ActivityNavigator;

/**
 * "完成" in ActivityOrderStatusSelect. The chosen status menu goes back to the caller under
 * intent_key_position. When the caller is not already the order list by status (e.g. the
 * supermarket order tab), that list is opened for the chosen status.
 */
class StatusRightClickListener implements View.OnClickListener {
    final ActivityOrderStatusSelect activity;

    StatusRightClickListener(ActivityOrderStatusSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no menus there is nothing to return, so the screen closes without setting a result.
        if (activity.statusMenus == null || activity.statusMenus.isEmpty()) {
            activity.finish();
            return;
        }
        int position = activity.selectedPosition;
        // An out-of-range selection falls back to the first menu; for example, selectedPosition -1
        // with three menus returns menu 0.
        if (position < 0 || position >= activity.statusMenus.size()) {
            position = 0;
        }
        OrderStatusMenuBean selected = activity.statusMenus.get(position);

        Intent data = new Intent();
        data.putExtra(activity.getResources().getString(R.string.intent_key_position), selected);
        activity.setResult(Activity.RESULT_OK, data);

        // getCallingActivity is null unless the screen was started for a result, so a plain start
        // also opens the list.
        ComponentName caller = activity.getCallingActivity();
        boolean fromStatusList = caller != null
                && ActivityOrderListByStatus.class.getName().equals(caller.getClassName());
        if (!fromStatusList) {
            Bundle bundle = new Bundle();
            // The list receives the bean under intent_key_bean, while the result above uses
            // intent_key_position.
            bundle.putSerializable(activity.getResources().getString(R.string.intent_key_bean), selected);
            ActivityNavigator.gotoActivity(activity, ActivityOrderListByStatus.class, bundle);
        }
        // Finishing last lets the result set above reach the caller.
        activity.finish();
    }
}
