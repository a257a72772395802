/*
 * Opens the detail screen of one dynamic from the dynamic list, through the activity that owns the
 * list adapter.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.model.UserDynamic;

class DynamicOpenClickListener implements View.OnClickListener {

    final UserDynamic dynamic;
    final DynamicListAdapter holder;

    DynamicOpenClickListener(DynamicListAdapter holder, UserDynamic dynamic) {
        this.holder = holder;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View view) {
        // The dynamic is captured at construction, so each row opens its own item.
        holder.activity.openDynamicDetail(dynamic);
    }
}
