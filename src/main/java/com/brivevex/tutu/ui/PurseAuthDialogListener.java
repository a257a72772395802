/*
 * Handles the buttons of a dialog shown from FragmentPurse2. The positive button opens
 * ActivityPersonAuth with the stored UserPersonAuthInfo under the "personAuth" extra. The negative
 * button only closes the dialog.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivevex.tutu.model.UserPersonAuthInfo;

class PurseAuthDialogListener implements DialogInterface.OnClickListener {
  final FragmentPurse2 purse;

  final UserPersonAuthInfo info;

  PurseAuthDialogListener(FragmentPurse2 fragment, UserPersonAuthInfo authInfo) {
    this.purse = fragment;
    this.info = authInfo;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Dismissing first means the dialog closes whichever button was pressed, including any not
    // matched below.
    dialog.dismiss();
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        Intent intent = new Intent(purse.activity, ActivityPersonAuth.class);
        intent.putExtra("personAuth", info);
        purse.startActivity(intent);
        dialog.dismiss();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        dialog.dismiss();
        break;
    }
  }
}
