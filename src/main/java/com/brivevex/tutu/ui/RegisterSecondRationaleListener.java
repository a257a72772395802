/*
 * Click handler for a permission rationale dialog in the second registration step. The positive
 * button lets the pending request proceed to the system prompt. Other buttons neither proceed nor
 * cancel it, leaving the request unresolved.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class RegisterSecondRationaleListener implements DialogInterface.OnClickListener {
    final FragmentRegisterSecond fragment;
    final PermissionRequest request;

    RegisterSecondRationaleListener(FragmentRegisterSecond fragmentRegisterSecond, PermissionRequest request) {
      this.fragment = fragmentRegisterSecond;
      this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
          request.proceed();
          break;
        default:
          break;
      }
    }
}
