/*
 * Runs the camera permission flow for the main activity and reports the outcome through that
 * activity's methods. If the grant is already held, the flow goes straight to getCameraPermission.
 * Otherwise the activity either shows a rationale with a request object, or the system prompt
 * opens with request code 7, whose result comes back to the activity's own permission callback.
 */
package com.brivevex.tutu.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    static void requestCameraPermission(ActivityMain activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.getCameraPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
            activity.showRationaleForCamera(new CameraPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 7);
        }
    }


    /**
     * The activity's rationale UI holds this object. A weak reference lets the activity be
     * collected while the rationale is pending; after that, proceed and cancel do nothing.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<ActivityMain> activityRef;

        private CameraPermissionRequest(ActivityMain activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void proceed() {
            ActivityMain activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CameraPermissionHelper.CAMERA_PERMISSIONS, 7);
            }

        }

        @Override
        public void cancel() {
            ActivityMain activity = this.activityRef.get();
            if (activity != null) {
                activity.deniedCameraPermission();
            }

        }
    }

}
