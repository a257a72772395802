/*
 * Dialog button handler that leaves the payment result screen by calling toOrderList on the
 * activity it was built with.
 */
package com.brivevex.tutu.wxapi;

import com.brivevex.tutu.wigdet.SingleButtonDialog;

class PayErrorDialogListener implements SingleButtonDialog.OnButtonClickListener {

  final WXPayEntryActivity activity;

  PayErrorDialogListener(WXPayEntryActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onButtonClick() {
      activity.toOrderList();
  }

}
