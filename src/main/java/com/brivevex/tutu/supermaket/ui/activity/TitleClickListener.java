/*
 * Opens ActivityOrderStatusSelect for a result from the order list screen, passing the index of
 * the current status menu. The choice comes back in the result intent built by
 * StatusRightClickListener.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ActivityNavigator;

/**
 * Tapping the title of ActivityOrderListByStatus opens the status menu with the current status
 * preselected. The chosen menu comes back on ActivityOrderListByStatus.requestCode.
 */
class TitleClickListener implements View.OnClickListener {
    final ActivityOrderListByStatus activity;

    TitleClickListener(ActivityOrderListByStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Here intent_key_position carries an int, but the reply carries a menu bean under the
        // same key.
        bundle.putInt(activity.getResources().getString(R.string.intent_key_position), currentIndex());
        ActivityNavigator.gotoActivityForResult(activity, ActivityOrderStatusSelect.class, bundle,
                ActivityOrderListByStatus.requestCode);
    }

    /**
     * The menu id is the item's index in the status menu; 0 (all orders) when unknown.
     */
    private int currentIndex() {
        if (activity.statusMenu == null) {
            return 0;
        }
        try {
            // An id of "3" gives index 3. A null id or any non-numeric text throws
            // NumberFormatException and falls back to 0.
            return Integer.parseInt(activity.statusMenu.getId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
