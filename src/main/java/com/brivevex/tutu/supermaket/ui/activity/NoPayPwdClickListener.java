/*
 * Click handler for the prompt shown when no pay password has been set.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.ui.ActivityPayPassword;

/**
 * Opens the pay-password screen from the no-password prompt, then dismisses that prompt.
 */
class NoPayPwdClickListener implements View.OnClickListener {
    final ActivityOrderToPay activity;

    NoPayPwdClickListener(ActivityOrderToPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityPayPassword.class);
        activity.startActivity(intent);
        // noPayPwdDialog is read from the activity at click time, and it is dismissed after the
        // new screen starts, so the prompt is gone when the user comes back.
        activity.noPayPwdDialog.dismiss();
    }
}
