/*
 * Serves as the listener for both buttons of the dialog built by
 * SupermarketDataUtil.showLoginDialog. Any button dismisses the dialog, and only the positive one
 * logs the session out and opens ActivityLogin. Logging out clears the HTTP token and disconnects
 * the message service. It then saves a user record trimmed to phone number and password before
 * dropping the in-memory user.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.ui.ActivityLogin;
import com.brivevex.tutu.ui.FragmentBase;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;
    /**
     * Forwarded unchanged to ActivityLogin as the SKIP_PAGE extra.
     */
    final int skipPage;

    LoginDialogClickListener(Context context, int skipPage) {
        this.context = context;
        this.skipPage = skipPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                HttpUtils.getHttpUtils().clearUserToken();
                RongCloudMessageService.disconnectRC();

                LoginUser loginUser = FragmentBase.getLoginUser();
                if (loginUser != null && loginUser.getUser() != null) {
                    // A fresh User carries over only the phone number and password; every other
                    // field keeps the new object's defaults.
                    User user = new User();
                    user.setMphonenum(loginUser.getUser().getMphonenum());
                    user.setPwd(loginUser.getUser().getPwd());
                    loginUser.setUser(user);
                }
                FragmentBase.loginUser = loginUser;

                // saveLoginUser runs while the static field holds the trimmed record, and the
                // field is cleared only after that.
                FragmentBase.saveLoginUser();
                FragmentBase.loginUser = null;
                Intent intent = new Intent(context, ActivityLogin.class);
                intent.putExtra("SKIP_PAGE", skipPage);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
