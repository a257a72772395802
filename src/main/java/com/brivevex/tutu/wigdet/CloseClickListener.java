/*
 * Dismisses the payment password dialog it was built with whenever its view is clicked.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final PaymentPasswordDialog dialog;

  CloseClickListener(PaymentPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
