/*
 * Gates the second registration step's album and camera pickers behind storage-read and camera
 * permissions. Each check method opens the picker when the permission is held. It hands the
 * fragment a request object to show a rationale when the system calls for one, and otherwise asks
 * directly. The fragment must route its permission results to onPermissionsResult, which maps
 * request code 23 to the album and 24 to the camera.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RegisterSecondPermissions {
    private static final String[] albumPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    static void checkAlbumPermission(FragmentRegisterSecond target) {
      if (PermissionUtils.hasSelfPermissions(target.getActivity(), albumPermissions)) {
        target.showAlbum();
      } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, albumPermissions)) {
        target.showRationaleForAlbum(new RegisterSecondPermissions.AlbumPermissionRequest(target));
      } else {
        target.requestPermissions(albumPermissions, 23);
      }
    }

    /**
     * Keeps the fragment weakly so an open rationale dialog does not hold it, and proceed and
     * cancel do nothing once it is collected. proceed repeats the album request under code 23.
     */
    private static final class AlbumPermissionRequest implements PermissionRequest {
      private final WeakReference<FragmentRegisterSecond> weakTarget;

      private AlbumPermissionRequest(FragmentRegisterSecond target) {
        this.weakTarget = new WeakReference<>(target);
      }

      @Override
      public void proceed() {
        FragmentRegisterSecond target = this.weakTarget.get();
        if (target != null) {
          target.requestPermissions(RegisterSecondPermissions.albumPermissions, 23);
        }

      }

      @Override
      public void cancel() {
        FragmentRegisterSecond target = this.weakTarget.get();
        if (target != null) {
          target.onAlbumDenied();
        }

      }
    }
    private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    static void checkCameraPermission(FragmentRegisterSecond target) {
      if (PermissionUtils.hasSelfPermissions(target.getActivity(), cameraPermissions)) {
        target.showCamera();
      } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
        target.showRationaleForCamera(new RegisterSecondPermissions.CameraPermissionRequest(target));
      } else {
        target.requestPermissions(cameraPermissions, 24);
      }
    }

    /**
     * Works like the album request but for the camera: it re-asks under code 24 and reports camera
     * denial on cancel.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
      private final WeakReference<FragmentRegisterSecond> weakTarget;

      private CameraPermissionRequest(FragmentRegisterSecond target) {
        this.weakTarget = new WeakReference<>(target);
      }

      @Override
      public void proceed() {
        FragmentRegisterSecond target = this.weakTarget.get();
        if (target != null) {
          target.requestPermissions(RegisterSecondPermissions.cameraPermissions, 24);
        }

      }

      @Override
      public void cancel() {
        FragmentRegisterSecond target = this.weakTarget.get();
        if (target != null) {
          target.onCameraDenied();
        }

      }
    }

    /**
     * Codes other than 23 and 24 are ignored, so results meant for other requests pass through
     * without effect. A denial of the single permission in either group runs the matching denied
     * callback.
     */
    static void onPermissionsResult(FragmentRegisterSecond target, int requestCode, int[] grantResults) {
      switch (requestCode) {
        case 23:
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.showAlbum();
          } else {
            target.onAlbumDenied();
          }
          break;
        case 24:
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.showCamera();
          } else {
            target.onCameraDenied();
          }
            break;
      }
    }
}
