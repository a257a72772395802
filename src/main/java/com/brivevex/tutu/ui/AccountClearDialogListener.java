/*
 * Handles the two buttons of a confirmation dialog for the account fragment: positive starts the
 * head image upload, negative does nothing, and both then dismiss the dialog and reset the
 * fragment's uploading flag.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

class AccountClearDialogListener implements DialogInterface.OnClickListener {
  final FragmentMyAccountInfo fragment;

  AccountClearDialogListener(FragmentMyAccountInfo fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        fragment.uploadHeadImage();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        break;
    }
    dialog.dismiss();
    fragment.uploading = false;
  }
}
