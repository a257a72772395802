/*
 * Passes each click that the debouncing base class lets through to the target dialog's
 * onClickByButterknife with the clicked view, so rapid repeat clicks are dropped.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaymentPwdClickListener1 extends DebouncingOnClickListener {
  final DialogInputPaymentPwd_ViewBinding binding;
  final DialogInputPaymentPwd target;

  PaymentPwdClickListener1(DialogInputPaymentPwd_ViewBinding binding, DialogInputPaymentPwd target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickByButterknife(view);
  }
}
