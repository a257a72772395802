/*
 * Handles a tap on a row's praise icon area. Logged-out users get the login dialog; for others,
 * the row's praise/comment panel opens or closes depending on whether it is visible now.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.utils.LogUtils;

/**
 *  功能：赞与评论按钮点击monitor
 */
class CommentToggleClickListener implements View.OnClickListener{
        final PersonalDynamicListAdapter adapter;
        final ActivityPersonalDynamic.PersonalDynamicViewHolder viewHolder;

        CommentToggleClickListener(PersonalDynamicListAdapter holder, ActivityPersonalDynamic.PersonalDynamicViewHolder dynamicViewHolder){
            this.adapter = holder;
            this.viewHolder = dynamicViewHolder;
        }

        @Override
        public void onClick(View view) {
            if (!ActivityMain.isUserLogin()) {
                ActivityMain.showLoginDialog(adapter.activity, "");
            } else {
                // The anchor is set before toggling, so that dispatchTouchEvent checks outside
                // taps against this row's praise icon.
                adapter.activity.actionAnchorView = viewHolder.praiseIcon;
                LogUtils.i(adapter.activity.tag, "点击事件……");
                if (viewHolder.praiseOrCommentView.getVisibility() == View.VISIBLE) {
                    adapter.activity.toggleActionsView(false, viewHolder.praiseOrCommentView);
                } else {
                    adapter.activity.toggleActionsView(true, viewHolder.praiseOrCommentView);
                }
            }
        }
    }
