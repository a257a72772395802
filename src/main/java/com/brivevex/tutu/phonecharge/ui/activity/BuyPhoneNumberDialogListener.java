/*
 * Dialog button handler for BuyPhoneNumberActivity that dismisses the dialog, then calls getPcNet
 * on the activity's cityView; which button was pressed is ignored.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.content.DialogInterface;

class BuyPhoneNumberDialogListener implements DialogInterface.OnClickListener {
  final BuyPhoneNumberActivity activity;

  BuyPhoneNumberDialogListener(BuyPhoneNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity. cityView.getPcNet();
  }
}
