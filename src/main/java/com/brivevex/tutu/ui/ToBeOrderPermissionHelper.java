/*
 * Runs the runtime permission checks before the order screen opens the album or the camera. Each
 * request method shows the target directly if the permission is held. Otherwise it offers a
 * rationale with a deferred PermissionRequest or requests the permission at once.
 * handlePermissionResult takes the grant results, matches code 27 for storage and 28 for the
 * camera, and calls the show or denied method.
 */
package com.brivevex.tutu.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ToBeOrderPermissionHelper {
    private static final String[] ALBUM_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    /**
     * Deferred album request handed to the rationale prompt: proceed asks for storage under code
     * 27, and cancel reports denial. It holds the activity weakly, so a prompt that outlives the
     * screen does not keep it alive, and both calls do nothing once the activity is gone.
     */
    private static final class AlbumPermissionRequest implements PermissionRequest {
        private final WeakReference<ToBeOrderActivity> weakTarget;

        private AlbumPermissionRequest(ToBeOrderActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ToBeOrderActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ToBeOrderPermissionHelper.ALBUM_PERMISSIONS, 27);
            }
        }

        @Override
        public void cancel() {
            ToBeOrderActivity target = this.weakTarget.get();
            if (target != null) {
                target.onAlbumDenied();
            }
        }
    }

    /**
     * Camera counterpart of AlbumPermissionRequest, using code 28 and onCameraDenied.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<ToBeOrderActivity> weakTarget;

        private CameraPermissionRequest(ToBeOrderActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ToBeOrderActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ToBeOrderPermissionHelper.CAMERA_PERMISSIONS, 28);
            }
        }

        @Override
        public void cancel() {
            ToBeOrderActivity target = this.weakTarget.get();
            if (target != null) {
                target.onCameraDenied();
            }
        }
    }

    static void requestAlbumWithPermissionCheck(ToBeOrderActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, ALBUM_PERMISSIONS)) {
            target.showAlbum();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, ALBUM_PERMISSIONS)) {
            target.showRationaleForAlbum(new AlbumPermissionRequest(target));
        } else {
            // The request code must match the case in handlePermissionResult, or the reply is
            // ignored.
            ActivityCompat.requestPermissions(target, ALBUM_PERMISSIONS, 27);
        }
    }

    static void handlePermissionResult(ToBeOrderActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 27:
                // verifyPermissions requires every entry in grantResults to be granted; one denied
                // entry routes to onAlbumDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAlbum();
                    return;
                } else {
                    target.onAlbumDenied();
                    return;
                }
            case 28:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                    return;
                } else {
                    target.onCameraDenied();
                    return;
                }
            // Other request codes are ignored.
            default:
                return;
        }
    }

    static void requestCameraWithPermissionCheck(ToBeOrderActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.showCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            // Same three-way check as the album path, with the camera permission and code 28.
            target.showRationaleForCamera(new CameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 28);
        }
    }
}
