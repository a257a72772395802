/*
 * Gates the camera behind login. A logged-in user enters the camera permission flow, and anyone
 * else gets the login dialog with an empty argument.
 */
package com.brivevex.tutu.ui;

import android.view.View;

class LoginCheckClickListener implements View.OnClickListener {
    final ActivityMain main;

    LoginCheckClickListener(final ActivityMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {

        if (ActivityMain.isUserLogin()) {
            CameraPermissionHelper.requestCameraPermission(main);
        } else {
            ActivityMain.showLoginDialog(main, "");
        }
    }
}
