/*
 * Click handler shared by every button of the authentication dialog. It uses the label on the
 * negative button to decide whether to open authentication.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.brivevex.tutu.ui.ActivityPersonAuth;

/**
 * Buttons of the real-name check dialog in ActivityOrderPaySure. Every button closes the dialog;
 * the negative button opens the authentication screen when it offers "认证" (no authentication
 * yet). While an authentication is pending or has failed the same button only reads "返回".
 */
class AuthDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityOrderPaySure activity;

    AuthDialogClickListener(ActivityOrderPaySure activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean openAuth = false;
        // which equals BUTTON_NEGATIVE only for that button, so positive and neutral presses skip
        // the label check.
        if (which == DialogInterface.BUTTON_NEGATIVE && dialog instanceof AlertDialog) {
            Button button = ((AlertDialog) dialog).getButton(which);
            // The label decides the action, so changing the dialog's text to anything other than
            // "认证" stops this from opening the screen. contentEquals compares against the button's
            // CharSequence without turning it into a String.
            openAuth = button != null && "认证".contentEquals(button.getText());
        }
        // The flag is read before dismissing, while the button can still be looked up.
        dialog.dismiss();
        if (openAuth) {
            activity.startActivity(new Intent(activity, ActivityPersonAuth.class));
        }
    }
}
