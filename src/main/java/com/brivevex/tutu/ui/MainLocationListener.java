/*
 * Receives location results for the main fragment. It cancels message 1 on handler4, stops
 * locating, and on a valid fix loads special stores and compares the fix with the cached location;
 * a changed location either goes to LocationChangeDialog or, once a choice was remembered, is
 * settled without asking. Failed fixes are logged and passed to onLocationFailed.
 */
package com.brivevex.tutu.ui;

import com.amap.api.location.AMapLocation;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.model.OnLocationReceivedListener;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class MainLocationListener implements OnLocationReceivedListener {
    final FragmentMain main;

    MainLocationListener(FragmentMain main) {
        this.main = main;
    }

    @Override
    public void onLocationReceived(LocationDetails location, boolean isCache, AMapLocation aMapLocation) {
        // Message 1 is removed first so a queued message on handler4 does not fire once a result
        // has arrived.
        if (main.handler4 != null) {
            main.handler4.removeMessages(1);
        }

        main.locationHelper.stopLocation();
        // A fix counts as valid only when it exists, has no error message and its latitude passes
        // LocationGetter's check; longitude is not checked here.
        if (location != null && StringUtils.isEmpty(location.getErrorMessage())
                && LocationGetter.isValidateLatitude(location.latitude)) {
            // 获取到的定位信息合法
            LogUtils.d(main.tag, "地理位置信息获取成功 ： " + location);
            main.loadSpecialStores(location.getLongitude(), location.getLatitude());
            LocationDetails oldLocationDetails = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
            if (oldLocationDetails != null) {
                if (main.isLocationChanged(location, oldLocationDetails)) {
                    // pendingCount holds the remembered choice: 0, set by
                    // MainChangeLocationListener, applies the new fix; any other value, such as
                    // the 1 set by MainRetainLocationListener, keeps the cached location.
                    if (!main.pendingRefresh) {
                        // The dialog's change callback carries the new fix and its retain callback
                        // carries the cached one.
                        new LocationChangeDialog(main.activity, new MainChangeLocationListener(this, location), new MainRetainLocationListener(this, oldLocationDetails)).show();
                    } else {
                        if (main.pendingCount == 0) {
                            main.setAndSaveLocation(location);
                        } else {
                            main.setAndSaveLocation(oldLocationDetails);
                        }
                    }
                } else {
                    main.setAndSaveLocation(location);
                }
            } else {
                // With no cached location there is nothing to compare, so the fix is used as it
                // is.
                main.setAndSaveLocation(location);
            }
        } else {
            // 失败处理
            LogUtils.d(main.tag, "地理位置信息获取失败:" + (location != null ? location.getErrorMessage() : null));
            if (main.specialStoreList != null) {
                main.topCategory = main.categoryList.get(5);
                main.categoryList.add(6, new MainCatergory());
            }
            main.onLocationFailed();
        }
    }
}
