/*
 * Closes FragmentPurse2's noBankCardDialog, then starts ActivityBankCard from the fragment's
 * activity, so the dialog is gone before the new screen opens.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

class PurseBankCardClickListener implements View.OnClickListener {
  final FragmentPurse2 purse;

  PurseBankCardClickListener(FragmentPurse2 purse) {
    this.purse = purse;
  }

  @Override
  public void onClick(View v) {
    purse.noBankCardDialog.dismiss();
    Intent intent = new Intent(purse.activity, ActivityBankCard.class);
    purse.startActivity(intent);
  }
}
