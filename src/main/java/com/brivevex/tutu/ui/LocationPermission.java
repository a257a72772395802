/*
 * Runs the fine-location permission flow for FragmentMainBack1 using PermissionsDispatcher
 * helpers. requestLocation goes straight to getLocationPermission when access is already granted,
 * shows the fragment's rationale with a PermissionRequest when the system advises it, and
 * otherwise asks the system with request code 14. The system's answer must be routed to
 * handlePermissionResult, which acts only on that same code. The rationale request holds the
 * fragment through a WeakReference, so it does not keep the fragment reachable and does nothing
 * once the fragment is gone.
 */
package com.brivevex.tutu.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermission {
    private static final String[]LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
    * 申请位置权限
    * */
    static void requestLocation(FragmentMainBack1 target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.getLocationPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.showRationaleForLocation(new LocationPermissionRequest(target));
        } else {
            // Code 14 must match the case in handlePermissionResult, or the answer is ignored.
            target.requestPermissions(LOCATION_PERMISSIONS, 14);
        }
    }


    /**
     * 处理位置授权结果
     * */
    static void handlePermissionResult(FragmentMainBack1 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case 14:
            // Granted results lead to getLocationPermission, anything else to onLocationDenied;
            // other request codes do nothing.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getLocationPermission();
            } else {
                target.onLocationDenied();
            }
        default:
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentMainBack1> targetRef;

        private LocationPermissionRequest(FragmentMainBack1 target) {
            this.targetRef = new WeakReference(target);
        }

        public void proceed() {
            // The fragment may already have been collected while the rationale was showing; then
            // proceeding is skipped.
            FragmentMainBack1 target = (FragmentMainBack1)this.targetRef.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(LocationPermission.LOCATION_PERMISSIONS, 14);
        }

        public void cancel() {
            FragmentMainBack1 target = (FragmentMainBack1)this.targetRef.get();
            if (target == null) {
                return;
            }
            target.onLocationDenied();
        }
    }
}
