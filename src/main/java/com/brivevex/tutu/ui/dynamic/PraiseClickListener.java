/*
 * Sends a praise or an undo for one dynamic, and asks logged-out users to log in instead.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.ActivityMain;

/**
 * 动态赞
 *
 */
class PraiseClickListener implements View.OnClickListener {
    final PersonalDynamicListAdapter adapter;
    final int position;
    final boolean isPraised;
    final UserDynamic dynamic;

    PraiseClickListener(PersonalDynamicListAdapter dynamic, int pos, boolean isPraise, UserDynamic userDynamic){
        this.adapter = dynamic;
        this.position = pos;
        this.isPraised = isPraise;
        this.dynamic = userDynamic;
    }

    @Override
    public void onClick(View view) {
        if (!ActivityMain.isUserLogin()) {
            ActivityMain.showLoginDialog(adapter.activity, "");
        } else {
            // Stored before the request, so the activity's handler for response 103 or 105 knows
            // which row's count to change.
            adapter.activity.clickedPosition = position;
            // isPraised is the state captured when the row was bound. A praised row sends
            // removePraise with id 105; any other row sends praiseDynamic with id 103.
            if (isPraised) {
                //移除赞
                HttpUtils.getHttpUtils().removePraise(dynamic.getDmId(), 105, adapter.activity);
            } else {
                //点赞
                HttpUtils.getHttpUtils().praiseDynamic(dynamic.getDmId(), 103, adapter.activity);
            }
        }
    }
}
