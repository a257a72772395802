/*
 * Runs the camera permission flow for BuyPhoneNumberActivity. If CAMERA is already granted it
 * calls getCameraPermission at once. Otherwise it either shows the activity's rationale with a
 * request object or asks the system directly. Both request paths use request code 4, so the result
 * comes back to the activity under that code.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
  private static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };

  static void checkCameraPermission(BuyPhoneNumberActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {

      target.getCameraPermission();

    } else {

      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
        target.showRationaleForCamera(new CameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 4);
      }
    }
  }

  private static final class CameraPermissionRequest implements PermissionRequest {
    /**
     * The activity is held weakly so a pending rationale does not keep a destroyed activity alive;
     * proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<BuyPhoneNumberActivity> weakTarget;

    private CameraPermissionRequest(BuyPhoneNumberActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      BuyPhoneNumberActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 4);
    }

    @Override
    public void cancel() {
      BuyPhoneNumberActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedCameraPermission();
    }
  }
}
