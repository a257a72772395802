/*
 * Runs the location permission flow for FragmentMap through PermissionsDispatcher, checking and
 * requesting all four storage and location permissions together. When all are held, the fragment's
 * getLocationPermission runs at once. Otherwise the fragment either shows a rationale carrying a
 * request object or asks the system directly. The system's answer comes back through
 * onLocationPermissionResult.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * PermissionsDispatcher的使用
 */
final class LocationPermissionHelper {

    private static final String[] PERMISSIONS =
            {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
    private static final int REQUEST_CODE = 0x12;

    static void requestLocationPermission(@NonNull FragmentMap target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
            target.getLocationPermission();
        } else {
            // PermissionsDispatcher reports true here if any one of the permissions needs a
            // rationale.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showRationaleForLocation(new LocationPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    /**
     * Only results for REQUEST_CODE are handled, and every entry in grantResults must be granted;
     * otherwise the fragment's onLocationDenied runs.
     */
    static void onLocationPermissionResult(@NonNull FragmentMap target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Success.
                    target.getLocationPermission();
                } else {
                    target.onLocationDenied();
                }
                break;
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so that a rationale left open does not keep the fragment alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<FragmentMap> mapRef;

        private LocationPermissionRequest(FragmentMap target) {
            this.mapRef = new WeakReference<FragmentMap>(target);
        }

        @Override
        public void proceed() {
            FragmentMap target = mapRef.get();
            if (target == null) return;
            target.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            FragmentMap target = mapRef.get();
            if (target == null) return;
            target.onLocationDenied();
        }
    }
}
