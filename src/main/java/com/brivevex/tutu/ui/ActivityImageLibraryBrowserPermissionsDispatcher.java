/*
 * Holds no state, only static methods: the activity calls getAllImagesPermissionWithCheck to ask
 * for image access and passes the permission result through handlePermissionResult. Both forward
 * their arguments unchanged to ImagePermissionHelper.
 */
package com.brivevex.tutu.ui;

/**
 * Permission dispatcher of ActivityImageLibraryBrowser (the PermissionsDispatcher naming); the
 * work is done by ImagePermissionHelper.
 */
final class ActivityImageLibraryBrowserPermissionsDispatcher {

    private ActivityImageLibraryBrowserPermissionsDispatcher() {
    }

    static void getAllImagesPermissionWithCheck(ActivityImageLibraryBrowser target) {
        ImagePermissionHelper.requestImagesPermission(target);
    }

    static void handlePermissionResult(ActivityImageLibraryBrowser target, int requestCode, int[] grantResults) {
        ImagePermissionHelper.handlePermissionResult(target, requestCode, grantResults);
    }
}
