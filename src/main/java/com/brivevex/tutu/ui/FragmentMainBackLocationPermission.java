/*
 * Runs the fine-location permission flow for FragmentMainBack. If the permission is already held,
 * the fragment is told to go ahead; if a rationale should be shown, the fragment gets a
 * PermissionRequest; otherwise the permission is requested with code 13. The system result must be
 * passed to handlePermissionResult, which settles the flow by calling getLocationPermission or
 * onLocationDenied.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FragmentMainBackLocationPermission {

  private static final String[] locationPermissions = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  static void checkLocationPermission(FragmentMainBack target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), locationPermissions)) {
      target.getLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
        target.showRationaleForLocation(new FragmentMainBackLocationRequest(target));
      } else {
        // Code 13 is the only code that handlePermissionResult acts on, so this request and that
        // switch must use the same value.
        target.requestPermissions(locationPermissions, 13);
      }
    }
  }

  static void handlePermissionResult(FragmentMainBack target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 13: {
        // verifyPermissions checks every entry in grantResults, so a single refusal leads to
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
   * Holds the fragment weakly so that a rationale left open does not keep it alive. proceed and
   * cancel both return quietly once the fragment has been collected.
   */
  private static final class FragmentMainBackLocationRequest implements PermissionRequest {
    private final WeakReference<FragmentMainBack> weakTarget;

    private FragmentMainBackLocationRequest(FragmentMainBack target) {
      this.weakTarget = new WeakReference<FragmentMainBack>(target);
    }

    @Override
    public void proceed() {
      FragmentMainBack target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(locationPermissions, 13);
    }

    @Override
    public void cancel() {
      FragmentMainBack target = weakTarget.get();
      if (target == null) return;
      target.onLocationDenied();
    }
  }
}
