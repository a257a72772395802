/*
 * Runs the runtime permission flow for chat on a person account detail fragment.
 * requestChatPermission either calls getChatPermission at once when all six permissions are held,
 * hands the fragment a rationale request, or requests them with request code 21. The fragment has
 * to pass its permission results to handleChatPermissionResult, which reacts only to code 21:
 * getChatPermission when every entry is granted, onChatDenied otherwise. The rationale request
 * holds the fragment weakly and later either requests again or reports denial.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatPermissions {
    /**
     * One array serves the held-permission check, the rationale check and both request calls, so a
     * permission added here is covered by all three.
     */
    private static final String[] CHAT_PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    static void requestChatPermission(final FragmentPersonAccountDetail target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CHAT_PERMISSIONS)) {
            target.getChatPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CHAT_PERMISSIONS)) {
            target.showRationaleForChat(new ChatPermissionRequest(target));
        } else {
            // Code 21 has to match the case in handleChatPermissionResult and the request in
            // ChatPermissionRequest.proceed, or the result is ignored.
            target.requestPermissions(CHAT_PERMISSIONS, 21);
        }

    }

    static void handleChatPermissionResult(FragmentPersonAccountDetail target, int
            requestCode, int[] grantResults) {
        switch (requestCode) {
            case 21:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
                break;
            default:
                // Results for other request codes fall through untouched, so the fragment can send
                // all its results here.
                break;
        }
    }

    /**
     * The weak reference keeps a pending rationale from holding on to the fragment after it is
     * gone.
     */
    private static final class ChatPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentPersonAccountDetail> weakTarget;

        private ChatPermissionRequest(FragmentPersonAccountDetail target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentPersonAccountDetail target = weakTarget.get();
            // If the fragment was collected while the rationale was showing, the user's choice is
            // dropped without effect.
            if (target == null) return;
            target.requestPermissions(CHAT_PERMISSIONS, 21);
        }

        @Override
        public void cancel() {
            FragmentPersonAccountDetail target = weakTarget.get();
            if (target == null) return;
            target.onChatDenied();
        }
    }
}
