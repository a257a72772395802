/*
 * Recomputes the login next-step button's enabled state after each edit of the mobile field, using
 * that field's new text and the password field's current text.
 */
package com.brivevex.tutu.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the mobile number field of the login form. The next-step button is enabled only while
 * both the mobile number and the password are non-empty; the format is checked on click.
 */
class LoginMobileTextWatcher implements TextWatcher {
    final FragmentLogin login;

    LoginMobileTextWatcher(FragmentLogin login) {
        this.login = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The password view may not exist yet while the mobile field is being set up.
        boolean passwordFilled = login.passwordInputView != null
                && !TextUtils.isEmpty(login.passwordInputView.getText());
        // When the button is not bound yet, the update is skipped, and the button keeps whatever
        // state it had.
        if (login.nextStepButton != null) {
            // Example: mobile text "a" with an empty password gives true && false, so the button
            // is disabled; typing one password character enables it through the other watcher.
            login.nextStepButton.setEnabled(!TextUtils.isEmpty(editable) && passwordFilled);
        }
    }
}
