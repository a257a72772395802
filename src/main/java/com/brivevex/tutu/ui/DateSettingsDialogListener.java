/*
 * Handles a two-button dialog that offers to open the system date and time settings. Both buttons
 * close the dialog, and only the positive one launches the settings screen.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class DateSettingsDialogListener implements DialogInterface.OnClickListener {

  final ActivityBase activity;

  DateSettingsDialogListener(ActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        dialog.dismiss();
        // A null activity just closes the dialog with nothing launched.
        if (null != activity) {
          Intent dateSettings = new Intent(Settings.ACTION_DATE_SETTINGS);
          activity.startActivity(dateSettings);
        }
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        dialog.dismiss();
        break;
      default:
        break;
    }
  }
}
