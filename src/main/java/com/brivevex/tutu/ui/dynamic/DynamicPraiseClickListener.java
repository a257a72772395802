/*
 * Praise toggle for a row of the dynamic list. It stores the row position on the activity, then
 * removes the praise when the row is already liked or adds one otherwise.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.UserDynamic;

class DynamicPraiseClickListener implements View.OnClickListener {
    final int position;
    final boolean liked;
    final DynamicListAdapter holder;
    final UserDynamic dynamic;

    DynamicPraiseClickListener(DynamicListAdapter holder, int position, boolean liked, UserDynamic dynamic) {
        this.holder = holder;
        this.position = position;
        this.liked  = liked;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View view) {
        // The position is stored first, so it is already set on the shared activity when either
        // request goes out.
        holder.activity.selectedPosition = position;
        if (liked) {
            // Removing uses 104 and adding uses 103, with the activity as the last argument.
            // Unlike the detail screen, no login check is made here.
            HttpUtils.getHttpUtils().removePraise(dynamic.getDmId(), 104, holder.activity);
        } else {
            HttpUtils.getHttpUtils().praiseDynamic(dynamic.getDmId(), 103, holder.activity);
        }
    }
}
