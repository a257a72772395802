/*
 * Passes the full password to the dialog's input listener when the grid reaches its maximum
 * length; other changes are ignored.
 */
package com.brivevex.tutu.wigdet;

import com.brivevex.tutu.wigdet.payment.GridPasswordView;

class PasswordChangedListener implements GridPasswordView.OnPasswordChangedListener {
  final PaymentPasswordDialog dialog;

  PasswordChangedListener(PaymentPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onChanged(String password) {
  }

  @Override
  public void onMaxLength(String password) {
    // The listener is read when the callback fires, so one set after construction still applies.
    if (dialog.inputListener != null)
      dialog.inputListener.inputDone(password);
  }
}
