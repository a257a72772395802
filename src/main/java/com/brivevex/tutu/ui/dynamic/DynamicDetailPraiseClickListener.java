/*
 * Praise button on the dynamic detail screen. Without a login it shows the login dialog; otherwise
 * it removes the praise if the dynamic was already praised, or adds one if not.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.ui.ActivityMain;

class DynamicDetailPraiseClickListener implements View.OnClickListener {

    final ActivityDynamicDetail detail;
    /**
     * This value is fixed at construction, so the same listener always sends the same one of the
     * two requests.
     */
    final boolean praised;

    DynamicDetailPraiseClickListener(ActivityDynamicDetail detail, boolean praised) {
        this.detail  = detail;
        this.praised = praised;
    }

    @Override
    public void onClick(View view) {
        if (!ActivityMain.isUserLogin()) {
            ActivityMain.showLoginDialog(detail, "");
        } else {
            if (praised) {
                // Removing uses code 106 and adding uses 101, and both pass the detail screen as
                // the last argument.
                HttpUtils.getHttpUtils().removePraise(detail.dynamic.getDmId(), 106, detail);
            } else {
                HttpUtils.getHttpUtils().praiseDynamic(detail.dynamic.getDmId(), 101, detail);
            }
        }
    }
}
