/*
 * Dialog button handler for BuyBaoXianActivity that closes the clicked dialog, then calls getPcNet
 * on the activity's cityChoice field.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.content.DialogInterface;

class BuyBaoXianDialogListener implements DialogInterface.OnClickListener {
  final BuyBaoXianActivity activity;

  BuyBaoXianDialogListener(BuyBaoXianActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.cityChoice.getPcNet();
  }
}
