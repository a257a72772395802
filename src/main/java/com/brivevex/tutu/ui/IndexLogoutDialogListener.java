/*
 * Handles the logout confirmation dialog on the index fragment. On the positive button it clears
 * the HTTP user token, disconnects the RongCloud message service, saves a reduced login record and
 * starts the login activity with skipPage as the SKIP_PAGE extra.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.services.RongCloudMessageService;

class IndexLogoutDialogListener implements DialogInterface.OnClickListener {
    final FragmentHtIndex index;
    final int skipPage;

    IndexLogoutDialogListener(FragmentHtIndex index, int skipPage) {
        this.index = index;
        this.skipPage = skipPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed for every button, and only the positive button goes on to log
        // out.
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                HttpUtils.getHttpUtils().clearUserToken();
                RongCloudMessageService.disconnectRC();
                LoginUser loginUser = FragmentBase.getLoginUser();
                if (null != loginUser && null != loginUser.getUser()) {
                    // The stored user is replaced by a fresh User that holds only the phone number
                    // and password, so no other profile field is written by saveLoginUser.
                    User userBean = new User();
                    userBean.setMphonenum(loginUser.getUser().getMphonenum());
                    userBean.setPwd(loginUser.getUser().getPwd());
                    loginUser.setUser(userBean);
                }
                FragmentBase.loginUser = loginUser;
                FragmentBase.saveLoginUser();
                // The static loginUser is set only long enough for saveLoginUser to persist it,
                // then cleared so no logged-in user stays in that field.
                FragmentBase.loginUser = null;
                Intent intent = new Intent(index.getContext(), ActivityLogin.class);
                intent.putExtra("SKIP_PAGE", skipPage);
                index.startActivity(intent);
                break;
        }
    }
}
