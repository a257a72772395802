/*
 * Closes the seller detail screen's call-confirmation dialog when its negative button is pressed,
 * without dialing.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class CallPhoneCancelListener implements SimpleAlertDialog.NegativeButtonListener {
  final FragmentSellerAccountDetail detail;

  CallPhoneCancelListener(FragmentSellerAccountDetail detail) {
    this.detail = detail;
  }

  @Override
  public void oNegativeButtonClick() {
    detail.callDialog.dismiss();
  }
}
