/*
 * Action callback for the login password field: when the action id is 2, focus is cleared and then
 * requested again on the password input view.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;

class LoginPasswordActionListener implements OneKeyDeleteEditView.OnActionListener {
    final FragmentLogin login;

    LoginPasswordActionListener(FragmentLogin login) {
        this.login = login;
    }

    @Override
    public void onAction(int inputId) {
        if (2 == inputId) {
            login.passwordInputView.clearFocus();
            login.passwordInputView.requestFocus();
        }
    }
}
