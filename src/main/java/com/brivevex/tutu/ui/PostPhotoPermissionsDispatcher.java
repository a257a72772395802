/*
 * Static entry points for ActivityPostPhotoAndText's album and camera permission checks and their
 * result, each forwarded unchanged to PostPhotoPermissions.
 */
package com.brivevex.tutu.ui;

/**
 * Permission dispatcher of ActivityPostPhotoAndText (the PermissionsDispatcher naming); the work
 * is done by PostPhotoPermissions.
 */
final class PostPhotoPermissionsDispatcher {

    /**
     * No instances are made; only the static forwarders are called.
     */
    private PostPhotoPermissionsDispatcher() {
    }

    static void showAlbumWithCheck(ActivityPostPhotoAndText target) {
        PostPhotoPermissions.requestAlbum(target);
    }

    static void showCameraWithCheck(ActivityPostPhotoAndText target) {
        PostPhotoPermissions.requestCamera(target);
    }

    static void onRequestPermissionsResult(ActivityPostPhotoAndText target, int requestCode, int[] grantResults) {
        PostPhotoPermissions.onRequestPermissionsResult(target, requestCode, grantResults);
    }
}
