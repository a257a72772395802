/*
 * Handles the dialog asking whether to abandon a post. The positive button stops the running
 * upload if an uploader exists, then closes the dialog and finishes the activity. The negative
 * button only closes the dialog, and other buttons do nothing.
 */
package com.brivevex.tutu.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PostCancelDialogListener implements DialogInterface.OnClickListener {
    final ActivityPostPhotoAndText activity;

    PostCancelDialogListener(final ActivityPostPhotoAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                // 取消正在上传的任务。
                if (activity.uploader != null) {
                    activity.uploader.cancelUploading();
                }
                dialog.dismiss();
                activity.finish();
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }

}
