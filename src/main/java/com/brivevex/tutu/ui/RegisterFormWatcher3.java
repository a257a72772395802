/*
 * Recomputes the registration next-step button after the watched field changes. It is enabled and
 * red only when the watched text is non-empty, the agreement box is checked, and the mobile and
 * password inputs both hold text. Otherwise it is disabled with the normal style.
 */
package com.brivevex.tutu.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.brivevex.tutu.R;

class RegisterFormWatcher3 implements TextWatcher {
  final FragmentRegister register;

  RegisterFormWatcher3(FragmentRegister register) {
    this.register = register;
  }

  @Override
  public void beforeTextChanged(CharSequence seq, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence seq, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    // If the agreement box or either checked input is still null, the outer else disables the
    // button whatever the watched text holds.
    if (!TextUtils.isEmpty(editable.toString()) && register.agreeCheckBox != null && register.mobileInput != null && register.passwordInput != null){
      if (register.agreeCheckBox.isChecked() && !TextUtils.isEmpty(register.mobileInput.getText().toString()) && !TextUtils.isEmpty(register.passwordInput.getText().toString())) {
        register.nextStepButton.setEnabled(true);
        register.nextStepButton.setBackgroundResource(R.drawable.btn_red_selector);
      } else {
        register.nextStepButton.setEnabled(false);
        register.nextStepButton.setBackgroundResource(R.drawable.btn_register_normal);
      }
    }else {
      register.nextStepButton.setEnabled(false);
      register.nextStepButton.setBackgroundResource(R.drawable.btn_register_normal);
    }
  }
}
