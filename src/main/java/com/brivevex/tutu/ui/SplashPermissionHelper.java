/*
 * Drives the splash screen's permission check for four permissions: when all are granted it calls
 * getJPushPermission, when a rationale is due it shows one with a request object, and otherwise it
 * asks the system directly. The system's answer comes back through handleJPushPermissionResult,
 * matched by the shared request code.
 */
package com.brivevex.tutu.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashPermissionHelper {
    private final static String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Request code tying requestPermissions to handleJPushPermissionResult; results carrying any
     * other code are ignored there.
     */
    private final static int REQUEST_JPUSH_PERMISSION = 26;

    static void requestJPushPermission(FragmentSplash target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
            target.getJPushPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationaleForJPush(new JPushPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSIONS, REQUEST_JPUSH_PERMISSION);
        }
    }

    private final static class JPushPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the fragment be collected while the rationale is pending; proceed
         * and cancel then do nothing.
         */
        private final WeakReference<FragmentSplash> weakTarget;

        private JPushPermissionRequest(FragmentSplash target) {
            this.weakTarget = new WeakReference<FragmentSplash>(target);
        }

        @Override
        public void proceed() {
            FragmentSplash target = weakTarget.get();
            if (target == null) return ;
            target.requestPermissions(PERMISSIONS, REQUEST_JPUSH_PERMISSION);
        }

        @Override
        public void cancel() {
            FragmentSplash target = weakTarget.get();
            if (target == null) return ;
            target.onJPushDenied();
        }
    }

    static void handleJPushPermissionResult(FragmentSplash target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_JPUSH_PERMISSION:
                // Every entry in grantResults must be granted; a single denial routes to
                // onJPushDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getJPushPermission();
                } else {
                    target.onJPushDenied();
                }
                break;
        }
    }
}
