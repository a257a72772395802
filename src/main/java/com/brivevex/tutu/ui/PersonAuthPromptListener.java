/*
 * Handles the buttons of a prompt raised from a bank card screen. The dialog always closes; the
 * negative button opens ActivityPersonAuth with personAuthInfo as the "personAuth" extra; then the
 * bank card activity finishes, whichever button was pressed.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivevex.tutu.model.UserPersonAuthInfo;

class PersonAuthPromptListener implements DialogInterface.OnClickListener {
  final ActivityBankCard activity;
  final UserPersonAuthInfo personAuthInfo;

  PersonAuthPromptListener(ActivityBankCard activity, UserPersonAuthInfo personAuthInfo) {
    this.activity = activity;
    this.personAuthInfo = personAuthInfo;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    switch (which) {
      case DialogInterface.BUTTON_NEGATIVE: {
        Intent intent = new Intent(activity, ActivityPersonAuth.class);
        intent.putExtra("personAuth", personAuthInfo);
        activity.startActivity(intent);
        break;
      }
    }
    activity.finish();
  }
}
