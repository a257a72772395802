/*
 * Click handler for the missing-payment-password tip. It opens ActivityPayPassword with the stored
 * context and then dismisses the dialog it was given.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brivevex.tutu.ui.ActivityPayPassword;

final class GoPayPwdClickListener implements View.OnClickListener {
    final Context context;
    final AlertDialog alertDialog;

    GoPayPwdClickListener(Context context, AlertDialog alertDialog) {
        this.context = context;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, ActivityPayPassword.class);
        // No NEW_TASK flag is added, so the stored context must be able to start an activity
        // directly.
        context.startActivity(intent);
        alertDialog.dismiss();
    }
}
