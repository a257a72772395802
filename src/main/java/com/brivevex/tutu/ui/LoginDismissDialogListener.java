/*
 * Dialog button listener for the login fragment that just dismisses the dialog, whichever button
 * was pressed; the stored fragment is not used.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

class LoginDismissDialogListener implements DialogInterface.OnClickListener {
    final FragmentLogin login;

    LoginDismissDialogListener(FragmentLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
