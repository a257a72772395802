/*
 * Static entry points for FragmentRegisterSecond's camera and album permission checks and their
 * result, each passed unchanged to the matching RegisterSecondPermissions method.
 */
package com.brivevex.tutu.ui;

/**
 * Permission dispatcher of FragmentRegisterSecond (the PermissionsDispatcher naming); the work is
 * done by RegisterSecondPermissions.
 */
final class FragmentRegisterSecondPermissionsDispatcher {

    /**
     * No instances are made; only the static forwarders are called.
     */
    private FragmentRegisterSecondPermissionsDispatcher() {
    }

    static void showCameraWithCheck(FragmentRegisterSecond target) {
        RegisterSecondPermissions.checkCameraPermission(target);
    }

    static void showAlbumWithCheck(FragmentRegisterSecond target) {
        RegisterSecondPermissions.checkAlbumPermission(target);
    }

    static void onRequestPermissionsResult(FragmentRegisterSecond target, int requestCode, int[] grantResults) {
        RegisterSecondPermissions.onPermissionsResult(target, requestCode, grantResults);
    }
}
