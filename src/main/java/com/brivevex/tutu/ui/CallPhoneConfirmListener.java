/*
 * Handles the call dialog's positive button by opening the dialer prefilled with the number shown
 * in the seller's phone view.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.net.Uri;

import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class CallPhoneConfirmListener implements SimpleAlertDialog.PositiveButtonListener {
  final FragmentSellerAccountDetail detail;

  CallPhoneConfirmListener(FragmentSellerAccountDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onPositiveButtonClick() {
    String phone = detail.phoneView.getText().toString();
    // An empty value or the fixed placeholder string makes the click do nothing, and the dialog
    // then stays open.
    if (!StringUtils.isEmpty(phone) && !phone.equals("未填写")) {
      Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
        + phone));
      callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      detail.activity.startActivity(callIntent);
      detail.callDialog.dismiss();
    }
  }
}
