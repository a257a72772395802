/*
 * Enables the registration next-step button with the red style only when the agreement box becomes
 * checked while the mobile, verification code and password inputs all exist and hold text. Any
 * other change, including unchecking, disables it with the normal style.
 */
package com.brivevex.tutu.ui;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.brivevex.tutu.R;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final FragmentRegister register;

  RegisterCheckedListener(FragmentRegister register) {
    this.register = register;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // Example: checking the box while the password is empty leaves the button disabled.
    if (isChecked && register.mobileInput != null && register.verifyCodeInput != null && register.passwordInput != null && !TextUtils.isEmpty(register.mobileInput.getText().toString()) && !TextUtils.isEmpty(register.verifyCodeInput.getText().toString()) && !TextUtils.isEmpty(register.passwordInput.getText().toString())) {
      register.nextStepButton.setEnabled(true);
      register.nextStepButton.setBackgroundResource(R.drawable.btn_red_selector);
    } else {
      register.nextStepButton.setEnabled(false);
      register.nextStepButton.setBackgroundResource(R.drawable.btn_register_normal);
    }
  }
}
