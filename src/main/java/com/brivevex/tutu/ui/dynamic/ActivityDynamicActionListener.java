/*
 * Click handler that opens the detail screen of one dynamic, using the activity and dynamic it was
 * built with.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.model.UserDynamic;

class ActivityDynamicActionListener implements View.OnClickListener {

    final UserDynamic dynamic;
    final ActivityDynamic activity;

    ActivityDynamicActionListener(ActivityDynamic activity, UserDynamic dynamic) {
        this.activity = activity;
        this.dynamic  = dynamic;
    }

    @Override
    public void onClick(View view) {
        // Because the dynamic is fixed at construction, each row's listener opens its own item.
        activity.openDynamicDetail(dynamic);
    }
}
