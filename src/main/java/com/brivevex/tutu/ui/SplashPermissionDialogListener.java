/*
 * Handles the splash screen's dialog about denied permissions. The positive button records a
 * preference flag and opens this app's page in the system settings. Any other button closes the
 * dialog and finishes the activity.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.PreferenceUtils;

class SplashPermissionDialogListener implements DialogInterface.OnClickListener {
  final FragmentSplash splash;

  SplashPermissionDialogListener(FragmentSplash splash) {
    this.splash = splash;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (DialogInterface.BUTTON_POSITIVE == which) {
      try {
        // The flag is written before the launch, so it stays set even when starting the settings
        // page fails and the failure is only logged.
        PreferenceUtils.putBoolean("showWelcome", "shouldShowRequestPermissionRationale", false);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          Uri.parse("package:" + ApplicationLike.instance.getPackageName()));
        splash.startActivity(intent);
      } catch (Exception e) {
        LogUtils.error(splash.tag, e);
      }
    } else {
      dialog.dismiss();
      splash.activity.finish();
    }
  }
}
