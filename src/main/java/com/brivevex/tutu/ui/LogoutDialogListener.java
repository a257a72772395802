/*
 * Handles the logout confirmation dialog. The positive button signs the user out and opens the
 * login screen with skipPage as the SKIP_PAGE extra, while any other button only dismisses.
 */
package com.brivevex.tutu.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.services.RongCloudMessageService;

final class LogoutDialogListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final int skipPage;

    LogoutDialogListener(Activity activity, int skipPage) {
        this.activity = activity;
        this.skipPage = skipPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                HttpUtils.getHttpUtils().clearUserToken();
                // 断开融云连接
                RongCloudMessageService.disconnectRC();

                // The stored user is replaced by a new User that holds just the phone number and
                // password, so the saved record drops every other field. A missing login record or
                // user is saved as it is.
                LoginUser localLoginUser = FragmentBase.getLoginUser();
                if (localLoginUser != null && localLoginUser.getUser() != null) {
                    User u = new User();
                    u.setMphonenum(localLoginUser.getUser()
                            .getMphonenum());
                    u.setPwd(localLoginUser.getUser().getPwd());
                    localLoginUser.setUser(u);
                }
                // saveLoginUser takes no argument, so the object to save is placed in the shared
                // field first. The field is then cleared so no logged-in user stays in memory.
                FragmentBase.loginUser = localLoginUser;
                FragmentBase.saveLoginUser();
                FragmentBase.loginUser = null;
                Intent login = new Intent(activity,
                        ActivityLogin.class);
                login.putExtra(
                        "SKIP_PAGE",
                        skipPage);
                activity.startActivity(login);
                break;

            default:
                break;
        }

    }

}
