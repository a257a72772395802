/*
 * Drives two runtime permission flows for the gallery browser: storage read for listing images
 * (request code 5) and camera (request code 6). Each request method checks the current grant. If
 * it is missing, it hands the activity a rationale object when the platform says one should be
 * shown, or else raises the system prompt. The prompt's result must be passed to
 * handlePermissionResult, which maps the code back to the matching grant or denial callback, so
 * the codes used here and there have to stay in step.
 */
package com.brivevex.tutu.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ImagePermissionHelper {
    private static final String[] READ_STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    static void requestImagesPermission(ActivityImageLibraryBrowser activity) {
        if (PermissionUtils.hasSelfPermissions(activity, READ_STORAGE_PERMISSIONS)) {
            activity.getAllImagesPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, READ_STORAGE_PERMISSIONS)) {
            activity.getAllImagesRationale(new GalleryPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, READ_STORAGE_PERMISSIONS, 5);
        }
    }

    static void requestCameraPermission(ActivityImageLibraryBrowser activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.showCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
            activity.showRationaleForCamera(new CameraPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 6);
        }
    }

    /**
     * Codes other than 5 and 6 fall through with no effect, so results of the activity's other
     * requests can be passed here too. verifyPermissions decides grant versus denial from the
     * results array. A denial calls the same method that the rationale cancel path uses.
     */
    static void handlePermissionResult(ActivityImageLibraryBrowser activity, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.getAllImagesPermission();
                } else {
                    activity.getAllImagesDenied();
                }
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showCamera();
                } else {
                    activity.onCameraDenied();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The activity's rationale UI receives this object for storage. proceed raises the prompt
     * again with code 5 so its result still reaches handlePermissionResult, and cancel takes the
     * denial path. Because of the weak reference, both do nothing once the activity is collected.
     */
    private static final class GalleryPermissionRequest implements PermissionRequest {
        private final WeakReference<ActivityImageLibraryBrowser> activityRef;

        private GalleryPermissionRequest(ActivityImageLibraryBrowser activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void proceed() {
            ActivityImageLibraryBrowser activity = (ActivityImageLibraryBrowser) this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, ImagePermissionHelper.READ_STORAGE_PERMISSIONS, 5);
            }

        }

        @Override
        public void cancel() {
            ActivityImageLibraryBrowser activity = (ActivityImageLibraryBrowser) this.activityRef.get();
            if (activity != null) {
                activity.getAllImagesDenied();
            }

        }
    }

    /**
     * Same pattern for the camera: proceed prompts with code 6, and cancel reports onCameraDenied.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<ActivityImageLibraryBrowser> activityRef;

        private CameraPermissionRequest(ActivityImageLibraryBrowser activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void proceed() {
            ActivityImageLibraryBrowser activity = (ActivityImageLibraryBrowser) this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, ImagePermissionHelper.CAMERA_PERMISSIONS, 6);
            }

        }

        @Override
        public void cancel() {
            ActivityImageLibraryBrowser activity = (ActivityImageLibraryBrowser) this.activityRef.get();
            if (activity != null) {
                activity.onCameraDenied();
            }

        }
    }
}
