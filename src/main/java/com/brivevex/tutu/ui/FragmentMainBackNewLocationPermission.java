/*
 * Runs the fine-location permission flow for FragmentMainBackNew. If the permission is held, it
 * calls getLocationPermission. If a rationale should be shown, it passes the fragment a
 * PermissionRequest. Otherwise it asks the system directly with request code 15.
 */
package com.brivevex.tutu.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FragmentMainBackNewLocationPermission {

  private static final String[] locationPermissions = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  static void checkLocationPermission(FragmentMainBackNew target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), locationPermissions)) {
      target.getLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
        target.showRationaleForLocation(new FragmentMainBackNewLocationRequest(target));
      } else {
        target.requestPermissions(locationPermissions, 15);
      }
    }
  }

  /**
   * Weak reference, so a pending rationale does not keep the fragment alive. proceed repeats the
   * request with the same code 15, and cancel reports the denial; both do nothing once the
   * fragment is gone.
   */
  private static final class FragmentMainBackNewLocationRequest implements PermissionRequest {
    private final WeakReference<FragmentMainBackNew> weakTarget;

    private FragmentMainBackNewLocationRequest(FragmentMainBackNew target) {
      this.weakTarget = new WeakReference<FragmentMainBackNew>(target);
    }

    @Override
    public void proceed() {
      FragmentMainBackNew target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(locationPermissions, 15);
    }

    @Override
    public void cancel() {
      FragmentMainBackNew target = weakTarget.get();
      if (target == null) return;
      target.onLocationDenied();
    }
  }
}
