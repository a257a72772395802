/*
 * Runs the chat permission flow for StoreDetailsActivityBack. requestChatPermission either reports
 * the permissions as already held, shows a rationale, or asks the system directly.
 * onChatPermissionResult then turns the system's answer into getChatPermission or onChatDenied.
 * Both sides use request code 1, so the activity has to pass its permission result to
 * onChatPermissionResult for the flow to finish.
 */
package com.brivevex.tutu.opt.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 统一管理店面详情页面的一系列权限管理类
 */

final class StoreDetailsPermissions {

    /**
     * All six permissions are requested together as one group, and chat goes ahead only when every
     * one of them is held.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };


    /**
     * 聊天权限申请检查
     */
    static void requestChatPermission(StoreDetailsActivityBack back) {
        if (PermissionUtils.hasSelfPermissions(back, PERMISSIONS)) {
            back.getChatPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(back, PERMISSIONS)) {
                // The rationale dialog gets a ChatPermissionRequest, whose proceed repeats the
                // system request and whose cancel reports denial.
                back.showRationaleForChat(new ChatPermissionRequest(back));
            } else {
                ActivityCompat.requestPermissions(back, PERMISSIONS, 1);
            }
        }
    }

    static void onChatPermissionResult(StoreDetailsActivityBack back, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Every entry in grantResults must be granted; any refusal goes to onChatDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    back.getChatPermission();
                } else {
                    back.onChatDenied();
                }
                break;
            default:
                break;
        }
    }


    private static final class ChatPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while a rationale dialog still holds
         * this request; proceed and cancel then do nothing.
         */
        private final WeakReference<StoreDetailsActivityBack> backRef;

        private ChatPermissionRequest(StoreDetailsActivityBack back) {
            this.backRef = new WeakReference<>(back);
        }

        @Override
        public void proceed() {
            StoreDetailsActivityBack back = backRef.get();
            if (null != back) {
                ActivityCompat.requestPermissions(back, PERMISSIONS, 1);
            }
        }

        @Override
        public void cancel() {
            StoreDetailsActivityBack back = backRef.get();
            if (null != back) {
                back.onChatDenied();
            }
        }
    }
}
