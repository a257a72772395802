/*
 * Handler callback for an activity that reacts only to message code 7, by showing a forced-logout
 * dialog that cannot be cancelled. Its two buttons share one LogoutDialogListener2, and other
 * codes are ignored here.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import com.brivevex.tutu.utils.LogUtils;
import com.orhanobut.logger.Logger;

class NotificationCallback implements Handler.Callback {
    final ActivityBase activity;

    NotificationCallback(ActivityBase activityBase) {
        activity = activityBase;
    }

    @Override
    public boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                break;
            case 7:
                try {
                    if (!activity.isFinishing()) {
                        Logger.t(activity.tag).d("通知弹出下线通知对话框");
                        LogoutDialogListener2 kickListener = new LogoutDialogListener2(this);
                        // Because setCancelable(false) is set, the dialog can only be left through
                        // its re-login or exit button.
                        new AlertDialog.Builder(activity).setTitle("通知").setMessage("检测到账户在其他设备登录，您已被迫下线，是否重新登录？")
                                .setPositiveButton("重新登录", kickListener).setNegativeButton("退出应用", kickListener)
                                .setCancelable(false).show();
                    }
                } catch (Exception e) {
                    LogUtils.d(activity.tag, "弹出踢下线对话框出错： " + e.getMessage());
                }
                break;

        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
