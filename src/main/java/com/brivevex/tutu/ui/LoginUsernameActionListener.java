/*
 * Action callback for the login username field: an action id of 2 clears and then requests focus
 * again on the mobile input view.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;

class LoginUsernameActionListener implements OneKeyDeleteEditView.OnActionListener {
    final FragmentLogin login;

    LoginUsernameActionListener(FragmentLogin login) {
        this.login = login;
    }

    @Override
    public void onAction(int inputId) {
        if (2 == inputId) {
            login.mobileInputView.clearFocus();
            login.mobileInputView.requestFocus();
        }
    }
}
