/*
 * Opens ActivityPayPassword from the withdraw screen's activity, then dismisses the fragment's
 * noPayPwdDialog.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

class WithdrawPasswordClickListener implements View.OnClickListener {
    final FragmentWithdraw withdraw;
    WithdrawPasswordClickListener(FragmentWithdraw withdraw) {
        this.withdraw = withdraw;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(withdraw.activity, ActivityPayPassword.class);
        withdraw.startActivity(intent);
        withdraw.noPayPwdDialog.dismiss();
    }
}
