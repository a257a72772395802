/*
 * Runtime permission flow for chat in StoreDetailsActivityNew2, using PermissionsDispatcher
 * helpers and request code 3. requestChatPermission either proceeds at once, shows the activity's
 * rationale with a request object, or asks the system. The system's answer must be passed to
 * onChatPermissionResult, which calls getChatPermission or onChatDenied.
 */
package com.brivevex.tutu.opt.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoreDetailsNew2ChatPermissions {

    /**
     * All six permissions (location, storage, camera and microphone) are asked for together, and
     * access needs every one of them.
     */
    private static final String[] CHAT_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};

    static void requestChatPermission(StoreDetailsActivityNew2 target) {
        if (PermissionUtils.hasSelfPermissions(target, CHAT_PERMISSIONS)) {
            target.getChatPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CHAT_PERMISSIONS)) {
            target.showRationaleForChat(new StoreDetailsNew2ChatPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CHAT_PERMISSIONS, 3);
        }
    }

    static void onChatPermissionResult(StoreDetailsActivityNew2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                // Only results tagged with code 3 are handled here; access needs every entry in
                // grantResults to be granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Given to the rationale dialog; proceed re-asks the system with code 3, cancel reports
     * denial.
     */
    private static final class StoreDetailsNew2ChatPermissionRequest implements PermissionRequest {
        private final WeakReference<StoreDetailsActivityNew2> weakTarget;

        private StoreDetailsNew2ChatPermissionRequest(StoreDetailsActivityNew2 target) {
            // The weak reference lets the activity be collected while the rationale is pending;
            // proceed and cancel then do nothing.
            this.weakTarget = new WeakReference<StoreDetailsActivityNew2>(target);
        }

        @Override
        public void proceed() {
            StoreDetailsActivityNew2 target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, CHAT_PERMISSIONS, 3);
        }

        @Override
        public void cancel() {
            StoreDetailsActivityNew2 target = weakTarget.get();
            if (target == null) return;
            target.onChatDenied();
        }
    }
}
