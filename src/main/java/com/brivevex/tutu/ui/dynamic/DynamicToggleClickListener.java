/*
 * Shows or hides the praise-or-comment panel of one row in the dynamic list, anchoring it at that
 * row's praise icon.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.utils.LogUtils;

class DynamicToggleClickListener implements View.OnClickListener {

    final DynamicListAdapter holder;
    final ActivityDynamic.DynamicViewHolder item;

    DynamicToggleClickListener(DynamicListAdapter holder, ActivityDynamic.DynamicViewHolder item) {
        this.holder = holder;
        this.item  = item;
    }

    @Override
    public void onClick(View view) {
        // The anchor is written to the shared activity before toggling, so it belongs to the row
        // that was clicked.
        holder.activity.anchorView = item.praiseIcon;
        LogUtils.info(holder.activity.tag, "点击事件……");
        // A visible panel is hidden; an INVISIBLE or GONE panel is shown.
        if (item.praiseOrCommentView.getVisibility() == View.VISIBLE) {
            holder.activity.toggleActionPanel(false, item.praiseOrCommentView);
        } else {
            holder.activity.toggleActionPanel(true, item.praiseOrCommentView);
        }
    }
}
