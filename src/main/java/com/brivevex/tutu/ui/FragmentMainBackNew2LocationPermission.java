/*
 * Runs the fine-location permission flow for FragmentMainBackNew2. If the permission is held, it
 * calls getLocationPermission. If a rationale should be shown, it passes the fragment a
 * PermissionRequest. Otherwise it asks the system directly with request code 16.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FragmentMainBackNew2LocationPermission {

  private static final String[] locationPermissions = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  static void checkLocationPermission(FragmentMainBackNew2 target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), locationPermissions)) {
      target.getLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
        target.showRationaleForLocation(new FragmentMainBackNew2LocationRequest(target));
      } else {
        target.requestPermissions(locationPermissions, 16);
      }
    }
  }

  /**
   * Weak reference, so a pending rationale does not keep the fragment alive. proceed repeats the
   * request with the same code 16, and cancel reports the denial; both do nothing once the
   * fragment is gone.
   */
  private static final class FragmentMainBackNew2LocationRequest implements PermissionRequest {
    private final WeakReference<FragmentMainBackNew2> weakTarget;

    private FragmentMainBackNew2LocationRequest(FragmentMainBackNew2 target) {
      this.weakTarget = new WeakReference<FragmentMainBackNew2>(target);
    }

    @Override
    public void proceed() {
      FragmentMainBackNew2 target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(locationPermissions, 16);
    }

    @Override
    public void cancel() {
      FragmentMainBackNew2 target = weakTarget.get();
      if (target == null) return;
      target.onLocationDenied();
    }
  }
}
