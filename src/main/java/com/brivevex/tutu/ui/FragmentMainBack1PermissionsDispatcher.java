package com.brivevex.tutu.ui;

/**
 * Permission dispatcher of FragmentMainBack1 (the PermissionsDispatcher naming); the work is done
 * by LocationPermission.
 */
final class FragmentMainBack1PermissionsDispatcher {

    private FragmentMainBack1PermissionsDispatcher() {
    }

    static void getLocationPermissionWithPermissionCheck(FragmentMainBack1 target) {
        LocationPermission.requestLocation(target);
    }

    static void onRequestPermissionsResult(FragmentMainBack1 target, int requestCode, int[] grantResults) {
        LocationPermission.handlePermissionResult(target, requestCode, grantResults);
    }
}
