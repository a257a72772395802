/*
 * Receives location fixes for FragmentMainBackNew2 and picks which location the fragment loads
 * with. A missing, erroneous or invalid fix goes to onLocationFailed; otherwise the fix is
 * compared with the one cached under "main_location_cache". With no cached location, or with no
 * far move, the new fix is applied directly. On a far move the user chooses through
 * LocationChangeDialog, unless a remembered choice (isRequesting plus retryCount, set by the
 * dialog callbacks) already decides it.
 */
package com.brivevex.tutu.ui;

import com.amap.api.location.AMapLocation;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.OnLocationReceivedListener;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class Main2LocationListener implements OnLocationReceivedListener {
    final FragmentMainBackNew2 fragment;

    Main2LocationListener(FragmentMainBackNew2 fragmentMainBackNew2) {
        this.fragment = fragmentMainBackNew2;
    }

    @Override
    public void onLocationReceived(LocationDetails details, boolean success, AMapLocation location) {
        // Locating is stopped on every callback, successful or not, before the result is checked.
        fragment.locationHelper.stopLocation();
        // A fix counts as failed when it is null, carries any error message, or its latitude fails
        // the validity check.
        if (details == null || !StringUtils.isEmpty(details.getErrorMessage())
                || !LocationGetter.isValidateLatitude(details.latitude)) {
            LogUtils.d(this.fragment.tag, "地理位置信息获取失败:" + (details == null ? null : details.getErrorMessage()));
            this.fragment.onLocationFailed();
            return;
        }
        LogUtils.d(this.fragment.tag, "地理位置信息获取成功 ： " + details);
        LocationDetails cacheDetails = (LocationDetails) CacheManager2.sharedInstance()
                .get("main_location_cache");
        if (cacheDetails == null) {
            this.fragment.setAndSaveLocation(details);
            return;
        } else {
            // isMovedFar compares the new fix against the cached one; only a far move can involve
            // the dialog.
            if (fragment.isMovedFar(details, cacheDetails)) {
                if (!fragment.isRequesting) {
                    // The change button reloads with details and the retain button with
                    // cacheDetails, so both candidates go to the dialog.
                    new LocationChangeDialog(fragment.activity, new Main2LocationChangeDialogCallback(this, details),
                            new Main2LocationRetainDialogCallback(this, cacheDetails)).show();
                } else if (fragment.retryCount == 0) {
                    fragment.setAndSaveLocation(details);
                } else {
                    fragment.setAndSaveLocation(cacheDetails);
                }
            } else {
                fragment.setAndSaveLocation(details);
            }
        }
    }
}
