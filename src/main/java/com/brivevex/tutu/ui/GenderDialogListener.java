/*
 * Applies the choice from the registration gender list dialog. Item 0 stores sex 0 with the female
 * label, and item 1 stores sex 1 with the male label. Either choice rechecks whether the next
 * button may be enabled.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import com.brivevex.tutu.R;

class GenderDialogListener implements DialogInterface.OnClickListener {
  final FragmentRegisterSecond fragment;

  GenderDialogListener(FragmentRegisterSecond fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    switch (which) {
      case 0:
        fragment.sex = 0;
        fragment.sexView.setText(R.string.main_female);
        fragment.updateNextButtonState();
        break;
      case 1:
        fragment.sex = 1;
        fragment.sexView.setText(R.string.main_male);
        fragment.updateNextButtonState();
        break;
      default:
        break;
    }
  }
}
