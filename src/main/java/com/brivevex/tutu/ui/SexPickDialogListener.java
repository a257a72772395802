/*
 * Applies the choice from the sex picker dialog: it shows the chosen option text on the sex item,
 * records the value in the fragment's static pendingSex, sends the update request and closes the
 * dialog.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import com.brivevex.tutu.http.oldhttp.HttpUtils;

class SexPickDialogListener implements DialogInterface.OnClickListener {
  final FragmentMyAccountInfo info;

  final String[] options;

  SexPickDialogListener(FragmentMyAccountInfo info, String[] options) {
    this.info = info;
    this.options = options;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    info.sexItem.setSettingItemCount(options[which]);
    // Index 0 maps to 0, and every other index maps to 1.
    if (which == 0) {
      FragmentMyAccountInfo.pendingSex = 0;
      HttpUtils.getHttpUtils().updateSex(0, 0, 3, info);
    } else {
      FragmentMyAccountInfo.pendingSex = 1;
      HttpUtils.getHttpUtils().updateSex(0, 1, 3, info);
    }
    dialog.dismiss();
  }
}
