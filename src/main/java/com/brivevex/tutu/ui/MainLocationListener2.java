/*
 * Receives location fixes for FragmentMainBackNew and decides which location the fragment loads
 * with. A null, erroneous or invalid fix goes to onLocationFailed; otherwise it is compared with
 * the location cached under "main_location_cache", the key Main2LocationListener also reads. With
 * no cache, or with no far move, the new fix is applied at once. On a far move,
 * LocationChangeDialog asks the user unless hasPendingRefresh is set, in which case pageIndex (set
 * by the dialog callbacks) chooses.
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

class MainLocationListener2 implements OnLocationReceivedListener {
    final FragmentMainBackNew fragment;

    MainLocationListener2(FragmentMainBackNew fragmentMain) {
        this.fragment = fragmentMain;
    }

    public void onLocationReceived(LocationDetails locationDetail, boolean fromCache, AMapLocation aMapLocation) {
        // Locating is stopped on every callback, successful or not, before the result is checked.
        this.fragment.locationHelper.stopLocation();
        // A latitude failing isValidateLatitude counts as a failed fix, even without an error
        // message.
        if(locationDetail == null || !StringUtils.isEmpty(locationDetail.getErrorMessage()) || !LocationGetter.isValidateLatitude(locationDetail.latitude)) {
            LogUtils.d(this.fragment.tag, "地理位置信息获取失败:" + (locationDetail == null ? null : locationDetail.getErrorMessage()));
            this.fragment.onLocationFailed();
            return;
        }

        LogUtils.d(this.fragment.tag, "地理位置信息获取成功 ： " + locationDetail);
        LocationDetails locationDetail1 = (LocationDetails)CacheManager2.sharedInstance().get("main_location_cache");
        if(locationDetail1 == null) {
            this.fragment.setAndSaveLocation(locationDetail);
        } else {
            // Only a far move between the new fix and the cached one can involve the dialog or the
            // remembered choice.
            if(this.fragment.isLocationChangedFar(locationDetail, locationDetail1)) {
                // The change callback gets the new fix and the retain callback the cached one, so
                // either button reloads with its own candidate.
                if(!this.fragment.hasPendingRefresh) {
                    (new LocationChangeDialog(this.fragment.activity, new LocationChangeDialogCallback(this, locationDetail), new LocationRetainDialogCallback(this, locationDetail1))).show();
                } else if(this.fragment.pageIndex == 0) {
                    // Remembered choice: pageIndex 0 (change) takes the new fix, any other value
                    // (retain sets 1) keeps the cached one.
                    this.fragment.setAndSaveLocation(locationDetail);
                } else {
                    this.fragment.setAndSaveLocation(locationDetail1);
                }
            } else {
                // A near move applies the new fix without asking.
                this.fragment.setAndSaveLocation(locationDetail);
            }

        }
    }
}
