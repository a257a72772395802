/*
 * Handles the logout dialog: confirming shows a loading dialog and sends a logout request whose
 * reply goes to LogoutNetworkCallback, while the negative button clears stored login info and
 * closes the opened activities without any request.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import com.brivevex.tutu.http.oldhttp.HttpUtils;

class LogoutDialogListener2 implements DialogInterface.OnClickListener {
    final NotificationCallback host;

    LogoutDialogListener2(NotificationCallback notificationCallback) {
        host = notificationCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                host.activity.showLoadingDialog();
                HttpUtils.getHttpUtils().logout(0, new LogoutNetworkCallback(this));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                ActivityBase.clearLoginInfo();
                ActivityBase.closeAllOpenedActivity();
                break;
        }
    }
}
