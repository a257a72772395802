/*
 * Receives a location fix for FragmentMainBack and decides which location to apply. A failed or
 * invalid fix goes to onLocateFailed; a good one triggers a weather request and is then compared
 * with the location cached under main_location_cache. A fix that differs either asks the user
 * through LocationChangeDialog, whose two callbacks apply the choice and set retryCount, or, once
 * isLoaded is set, reuses the choice kept in retryCount.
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

// 定位功能回调
class LocationReceiveListener implements OnLocationReceivedListener {
    final FragmentMainBack back;

    LocationReceiveListener(FragmentMainBack back) {
        this.back = back;
    }

    @Override
    public void onLocationReceived(LocationDetails details, boolean cache, AMapLocation loaction) {
        // 拿到地理位置之后，关闭定位
        back.locationHelper.stopLocation();
        /**
         * 1.判断拿到的定位是否为空，或者有错误信息 2.判断缓存是否为空 3.判断缓存信息是否和当前信息一致，不一致再判断是否需要弹窗
         */
        if (details == null || !StringUtils.isEmpty(details.getErrorMessage()) || !LocationGetter.isValidateLatitude(details.latitude)) {
            // 地理位置获取失败
            LogUtils.d(back.tag, "地理位置信息获取失败:" + (details != null ? details.getErrorMessage() : null));
            // Returning here means a bad fix gets no weather request and saves no location.
            back.onLocateFailed();
            return;
        } else {
            LogUtils.d(back.tag, "地理位置信息获取成功 ： " + details.toString());
            // Weather is requested from the fresh fix whichever location ends up applied.
            back.requestWeather(details.getLongitude(), details.getLatitude());
        }
        LocationDetails cahceLocation = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        // A missing cache or an unchanged location skips the dialog and applies the fresh fix.
        if (cahceLocation != null && back.isLocationChanged(details, cahceLocation)) {
            // 和缓存不一致
            if (!back.isLoaded) {
                LocationChangeDialog.ChangeLocationCallback changeCallback = new LocationChangeDialogListener(this, details);
                LocationChangeDialog.RetainLocationCallback retainCallback = new LocationRetainDialogListener(this, cahceLocation);
                LocationChangeDialog dialog = new LocationChangeDialog(back.activity, changeCallback, retainCallback);
                dialog.show();
            } else {
                // LocationChangeDialogListener sets retryCount to 0, which keeps the fresh fix.
                // LocationRetainDialogListener sets it to 1, and any non-zero value reuses the
                // cached location.
                if (back.retryCount == 0) {
                    back.setAndSaveLocation(details);
                } else {
                    back.setAndSaveLocation(cahceLocation);
                }
            }
        } else {
            // 无缓存或和缓存一致
            back.setAndSaveLocation(details);
        }
    }
}
