/*
 * Recomputes the login next-step button's enabled state after each edit of the password field,
 * mirroring the mobile watcher with the two fields swapped.
 */
package com.brivevex.tutu.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the password field of the login form. The next-step button is enabled only while both
 * the mobile number and the password are non-empty; the rules are checked on click.
 */
class LoginPasswordTextWatcher implements TextWatcher {
    final FragmentLogin login;

    LoginPasswordTextWatcher(FragmentLogin login) {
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
        // A mobile view that is not bound yet counts as empty, which keeps the button disabled.
        boolean mobileFilled = login.mobileInputView != null
                && !TextUtils.isEmpty(login.mobileInputView.getText());
        // When the button is not bound yet, the update is skipped, and its state is left as it
        // was.
        if (login.nextStepButton != null) {
            login.nextStepButton.setEnabled(!TextUtils.isEmpty(editable) && mobileFilled);
        }
    }
}
