/*
 * Decides how to get the camera permission for the account-info fragment. If the permission is
 * already granted, it calls getCameraPermission at once. If a rationale is due, it gives the
 * fragment a request object so it can show one. Otherwise it asks the system directly.
 */
package com.brivevex.tutu.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 照相机权限处理协助类
 */
final class CameraPermissionHelper2 {
    static void requestCameraPermission(FragmentMyAccountInfo fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.getCameraPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.showRationaleForCamera(new CameraPermissionRequest(fragment));
        } else {
            // Request code 20 is used here and in proceed, so the result comes back with the same
            // code whichever path made the request.
            fragment.requestPermissions(cameraPermissions, 20);
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * The reference is weak so that a rationale prompt which outlives the fragment does not
         * keep it alive; proceed and cancel then do nothing.
         */
        private final WeakReference<FragmentMyAccountInfo> fragmentRef;

        private CameraPermissionRequest(FragmentMyAccountInfo target) {
            fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentMyAccountInfo target = fragmentRef.get();
            if (target != null) {
                target.requestPermissions(cameraPermissions, 20);
            }
        }

        @Override
        public void cancel() {
            FragmentMyAccountInfo target = fragmentRef.get();
            if (target != null) {
                target.deniedCameraPermission();
            }
        }
    }

    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
}
