/*
 * Static forwarders for the store page's chat permission request and its result callback, both
 * passing the activity on unchanged.
 */
package com.brivevex.tutu.opt.ui;

/**
 * Permission dispatcher of StoreDetailsActivity (the PermissionsDispatcher naming); the work is
 * done by StoreDetailsChatPermissions.
 */
final class StoreDetailsActivityPermissionsDispatcher {

    /**
     * The private constructor means only the static calls are used; no instance is ever made.
     */
    private StoreDetailsActivityPermissionsDispatcher() {
    }

    static void getChatPermissionWithCheck(StoreDetailsActivity target) {
        StoreDetailsChatPermissions.requestChatPermission(target);
    }

    static void onRequestPermissionsResult(StoreDetailsActivity target, int requestCode, int[] grantResults) {
        StoreDetailsChatPermissions.onRequestPermissionsResult(target, requestCode, grantResults);
    }
}
