/*
 * Runs the permission flow that must pass before an order chat opens. The flow covers location,
 * storage, camera and audio. checkChatPermission calls getChatPermission when every permission is
 * held, hands the fragment a PermissionRequest when a rationale is due, or requests all six
 * permissions with code 17. handleChatPermissionResult must receive the fragment's permission
 * result to finish the flow.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FragmentMainOrderChatPermission {

    /**
     * All six permissions are checked and requested together; hasSelfPermissions succeeds only
     * when each one is granted.
     */
    private static final String[] chatPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"
            , "android.permission.ACCESS_COARSE_LOCATION"
            , "android.permission.READ_EXTERNAL_STORAGE"
            , "android.permission.WRITE_EXTERNAL_STORAGE"
            , "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    static void checkChatPermission(FragmentMainOrder target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), chatPermissions)) {
            target.getChatPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, chatPermissions)) {
                target.showRationaleForChat(new FragmentMainOrderChatRequest(target));
            } else {
                // Code 17 is the only code handleChatPermissionResult reacts to, so the two values
                // must stay equal.
                target.requestPermissions(chatPermissions, 17);
            }
        }
    }

    static void handleChatPermissionResult(FragmentMainOrder target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 17: {
                // A single refused permission out of the six is enough to call onChatDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The fragment is held weakly so that an open rationale does not keep it alive. proceed
     * re-requests all six permissions with code 17, and cancel calls onChatDenied; both do nothing
     * if the fragment is gone.
     */
    private static final class FragmentMainOrderChatRequest implements PermissionRequest {
        private final WeakReference<FragmentMainOrder> weakTarget;

        private FragmentMainOrderChatRequest(FragmentMainOrder target) {
            this.weakTarget = new WeakReference<FragmentMainOrder>(target);
        }

        @Override
        public void proceed() {
            FragmentMainOrder target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(chatPermissions, 17);
        }

        @Override
        public void cancel() {
            FragmentMainOrder target = weakTarget.get();
            if (target == null) return;
            target.onChatDenied();
        }
    }
}
