/*
 * Gates the seller detail screen's chat feature behind location, storage, camera and microphone
 * permissions. checkChatPermission runs the feature at once when all six are held. It shows the
 * fragment's rationale with a request object when the system says one is due, and otherwise asks
 * directly. The fragment must pass its permission result to onChatPermissionResult, which uses
 * request code 25 to either continue or report denial.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatPermissionHelper2 {
    private static final String[] chatPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    static void checkChatPermission(FragmentSellerAccountDetail target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), chatPermissions)) {
            target.getChatPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, chatPermissions)) {
            target.showRationaleForChat(new ChatPermissionHelper2.ChatPermissionRequest(target));
        } else {
            target.requestPermissions(chatPermissions, 25);
        }

    }

    /**
     * Holds the fragment weakly so a pending rationale dialog does not keep it alive. proceed and
     * cancel do nothing once the fragment has been collected.
     */
    private static final class ChatPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentSellerAccountDetail> weakTarget;

        private ChatPermissionRequest(FragmentSellerAccountDetail target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentSellerAccountDetail target = this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(ChatPermissionHelper2.chatPermissions, 25);
            }

        }

        @Override
        public void cancel() {
            FragmentSellerAccountDetail target = this.weakTarget.get();
            if (target != null) {
                target.onChatDenied();
            }

        }
    }

    static void onChatPermissionResult(FragmentSellerAccountDetail target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 25:
                // Every one of the six results must be granted; a single refusal counts as denial
                // and calls onChatDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
            default:
        }
    }
}
