package com.brivevex.tutu.ui;

/**
 * Permission dispatcher of FragmentMainBackNew (the PermissionsDispatcher naming); the work is
 * done by FragmentMainBackNewLocationPermission.
 */
final class FragmentMainBackNewPermissionsDispatcher {

    private FragmentMainBackNewPermissionsDispatcher() {
    }

    static void getLocationPermissionWithCheck(FragmentMainBackNew target) {
        FragmentMainBackNewLocationPermission.checkLocationPermission(target);
    }
}
