/*
 * Row tap handler that asks logged-out users to log in and otherwise opens the dynamic's detail
 * screen through refreshDynamic.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.ActivityMain;

class DeleteClickListener implements View.OnClickListener {
    final PersonalDynamicListAdapter adapter;
    final UserDynamic dynamic;

    DeleteClickListener(PersonalDynamicListAdapter adapter, UserDynamic dynamic){
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View view) {
        if (!ActivityMain.isUserLogin()) {
            ActivityMain.showLoginDialog(adapter.activity, "");
        } else {
            adapter.activity.refreshDynamic(dynamic);
        }
    }
}
