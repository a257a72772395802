/*
 * Static entry points for FragmentPersonAccountDetail's chat permission: the checked request and
 * the result callback both pass straight through to ChatPermissions.
 */
package com.brivevex.tutu.ui;

/**
 * Permission dispatcher of FragmentPersonAccountDetail (the PermissionsDispatcher naming); the
 * work is done by ChatPermissions.
 */
final class FragmentPersonAccountDetailPermissionsDispatcher {

    /**
     * No instances are made; only the static forwarders are called.
     */
    private FragmentPersonAccountDetailPermissionsDispatcher() {
    }

    static void getChatPermissionWithCheck(FragmentPersonAccountDetail target) {
        ChatPermissions.requestChatPermission(target);
    }

    static void onRequestPermissionsResult(FragmentPersonAccountDetail target, int requestCode, int[] grantResults) {
        ChatPermissions.handleChatPermissionResult(target, requestCode, grantResults);
    }
}
