/*
 * Opens a confirm dialog stored in activity.dialog. Confirming dismisses it, records the post in
 * activity.pendingDynamic, shows loading and sends the delete with the activity as callback.
 * Cancelling goes to DialogCancelListener.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

/**
 * Delete button of a post on the user's own profile: asks before deleting; the row goes once the
 * server confirms (ActivityPersonalDynamic removes pendingDynamic when request 104 succeeds).
 */
class PersonalDynamicOwner implements View.OnClickListener {

    /**
     * Request id of a delete.
     */
    private static final int REQUEST_DELETE = 104;

    final PersonalDynamicListAdapter adapter;
    final UserDynamic dynamic;

    PersonalDynamicOwner(PersonalDynamicListAdapter adapter, UserDynamic dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        final ActivityPersonalDynamic activity = adapter.activity;
        // The positive callback dismisses whatever activity.dialog refers to when the button is
        // pressed.
        activity.dialog = new SimpleAlertDialog(activity, "确定删除这条动态吗？",
                new SimpleAlertDialog.PositiveButtonListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        activity.dialog.dismiss();
                        // Set before the request goes out, so the post is known when the response
                        // arrives. Only one pending post is kept, and a later confirm replaces it.
                        activity.pendingDynamic = dynamic;
                        activity.showLoadingDialog();
                        // The post is identified to the server by its dmId.
                        HttpUtils.getHttpUtils().removeDynamic(dynamic.getDmId(), REQUEST_DELETE, activity);
                    }
                },
                new DialogCancelListener(this));
        activity.dialog.setPositiveButtonText("删除");
        activity.dialog.setNegativeButtonText("取消");
        activity.dialog.show();
    }
}
