/*
 * Action on a dynamic in the personal dynamics screen. It asks for a login when no user is logged
 * in; otherwise it refreshes that dynamic through the activity.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.ActivityMain;

class PersonalDynamicActionListener implements View.OnClickListener {

    final UserDynamic dynamic;
    final ActivityPersonalDynamic activity;

    PersonalDynamicActionListener(ActivityPersonalDynamic activity, UserDynamic dynamic) {
        this.activity = activity;
        this.dynamic  = dynamic;
    }

    @Override
    public void onClick(View view) {
        if (!ActivityMain.isUserLogin()) {
            // Nothing else happens on this click, so after logging in the user has to tap again.
            ActivityMain.showLoginDialog(activity, "");
        } else {
            activity.refreshDynamic(dynamic);
        }
    }
}
