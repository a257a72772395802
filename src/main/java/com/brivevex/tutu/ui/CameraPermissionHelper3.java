/*
 * Runs the camera permission flow for FragmentPersonScanIdCardAuthNew. requestCameraPermission
 * calls getCameraPermission at once if the permission is already held. If the platform asks for a
 * rationale, it hands the fragment a CameraPermissionRequest to show one. Otherwise it asks the
 * system directly under request code 22. The fragment has to forward its permission result to
 * onCameraPermissionResult, which only acts on that code and then calls getCameraPermission or
 * onCameraDenied.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper3 {
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    /**
     * Given to showRationaleForCamera, so the rationale UI can later either start the system
     * request (proceed) or report a denial (cancel).
     */
    private static final class CameraPermissionRequest implements PermissionRequest {

        private CameraPermissionRequest(FragmentPersonScanIdCardAuthNew target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        /**
         * Held weakly so a pending rationale does not keep a destroyed fragment alive; once the
         * fragment is collected, proceed and cancel do nothing.
         */
        private final WeakReference<FragmentPersonScanIdCardAuthNew> fragmentRef;

        @Override
        public void proceed() {
            FragmentPersonScanIdCardAuthNew fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(com.brivevex.tutu.ui.CameraPermissionHelper3.CAMERA_PERMISSIONS, com.brivevex.tutu.ui.CameraPermissionHelper3.REQUEST_CAMERA);
            }

        }

        @Override
        public void cancel() {
            FragmentPersonScanIdCardAuthNew fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.onCameraDenied();
            }

        }
    }

    private static final int REQUEST_CAMERA = 22;

    CameraPermissionHelper3() {
    }

    static void requestCameraPermission(FragmentPersonScanIdCardAuthNew target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.getCameraPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showRationaleForCamera(new CameraPermissionRequest(target));
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void onCameraPermissionResult(FragmentPersonScanIdCardAuthNew target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCameraPermission();
                } else {
                    target.onCameraDenied();
                }
                break;
            default:
                break;
        }

    }
}
