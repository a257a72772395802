/*
 * Runs the fine-location permission flow for FragmentMain. checkLocationPermission goes straight
 * to getLocationPermission when the permission is held, hands the fragment a PermissionRequest
 * when a rationale is due, or requests the permission with code 12. The fragment must route its
 * permission result to handlePermissionResult, which ends the flow with getLocationPermission or
 * onLocationDenied.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FragmentMainLocationPermission {

    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    static void checkLocationPermission(FragmentMain target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), locationPermissions)) {
            target.getLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                target.showRationaleForLocation(new FragmentMainLocationRequest(target));
            } else {
                // Code 12 must match the case in handlePermissionResult; a result arriving with
                // any other code falls into the default branch and is ignored.
                target.requestPermissions(locationPermissions, 12);
            }
        }
    }

    static void handlePermissionResult(FragmentMain target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 12: {
                // Any denied entry in grantResults counts as a refusal and leads to
                // onLocationDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocationPermission();
                } else {
                    target.onLocationDenied();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The fragment is held weakly, so a rationale that is still showing does not keep it alive. If
     * it has been collected, proceed and cancel simply return.
     */
    private static final class FragmentMainLocationRequest implements PermissionRequest {
        private final WeakReference<FragmentMain> weakTarget;

        private FragmentMainLocationRequest(FragmentMain target) {
            this.weakTarget = new WeakReference<FragmentMain>(target);
        }

        @Override
        public void proceed() {
            FragmentMain target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(locationPermissions, 12);
        }

        @Override
        public void cancel() {
            FragmentMain target = weakTarget.get();
            if (target == null) return;
            target.onLocationDenied();
        }
    }
}
