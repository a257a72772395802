/*
 * Completion callback for a logout request: whatever the result, it hides the loading dialog,
 * clears the saved login info and starts the login activity from the host activity reached through
 * LogoutDialogListener2.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;

class LogoutNetworkCallback implements HttpUtils.ResponseListener2 {
    final LogoutDialogListener2 context;

    LogoutNetworkCallback(LogoutDialogListener2 context) {
        this.context = context;
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        context.host.activity.dissmissLoadingDialog();
        ActivityBase.clearLoginInfo();
        Intent intent = new Intent(context.host.activity, ActivityLogin.class);
        context.host.activity.startActivity(intent);
    }
}
