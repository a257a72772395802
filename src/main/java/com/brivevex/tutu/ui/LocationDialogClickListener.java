/*
 * Handles both buttons of the location dialog on the map screen, and either one finishes the host
 * activity. Cancel closes it plainly, while confirm can first hand back the current location and
 * plays a slide transition.
 */
package com.brivevex.tutu.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.brivevex.tutu.R;

/**
 * 提示框的确认、取消按钮回调。
 */
class LocationDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * When true, confirm returns RESULT_OK with the current location added to resultIntent; when
     * false, confirm only finishes.
     */
    final boolean finishWithResult;
    final Intent resultIntent;
    final FragmentMap map;

    LocationDialogClickListener(FragmentMap fragmentmap, boolean select_more, Intent append_data) {
        map = fragmentmap;
        finishWithResult = select_more;
        resultIntent = append_data;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // 取消
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                map.activity.finish();
                break;
            // 确定
            case DialogInterface.BUTTON_POSITIVE:
                if (finishWithResult) {
                    resultIntent.putExtra("locationResult", map.currentLocation);
                    map.activity.setResult(Activity.RESULT_OK, resultIntent);
                    map.activity.finish();
                    // The transition is set right after finish so that it applies to this closing
                    // activity.
                    map.activity.overridePendingTransition(R.anim.open_left_in, R.anim.close_right_out);
                } else {
                    map.activity.finish();
                    map.activity.overridePendingTransition(R.anim.open_left_in, R.anim.close_right_out);
                }
                dialogInterface.dismiss();
                break;
        }
    }
}
