/*
 * Handles a location fix for FragmentMainBack1. It first removes pending handler message 1 and
 * stops locating, then sends failed or invalid fixes to onLocationFailed. A valid fix that differs
 * from the cached one either opens LocationChangeDialog or, once hasChosenLocation is set, reuses
 * locationChoice. Otherwise the fresh fix is applied.
 */
package com.brivevex.tutu.ui;

import com.amap.api.location.AMapLocation;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.OnLocationReceivedListener;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class SecondLocationReceiveListener implements OnLocationReceivedListener {
    final FragmentMainBack1 back;

    SecondLocationReceiveListener(FragmentMainBack1 back) {
        this.back = back;
    }

    @Override
    public void onLocationReceived(LocationDetails details, boolean cache, AMapLocation loaction) {
        if (back.handler != null)
        {
            // Any pending message 1 is cancelled as soon as a fix arrives, whatever the outcome.
            back.handler.removeMessages(1);
        }
        back.locationGetter.stopLocation();
        // A null fix, one with an error message, or one with an invalid latitude counts as a
        // failure; the longitude isn't checked here.
        if (details == null || !StringUtils.isEmpty(details.getErrorMessage()) || !LocationGetter.isValidateLatitude(details.latitude)) {
            LogUtils.d(back.tag, "地理位置信息获取失败:" + (details != null ? details.getErrorMessage() : null));
            back.onLocationFailed();
        } else {
            // Unlike LocationReceiveListener, no weather request is made here.
            LogUtils.d(back.tag, "地理位置信息获取成功 ： " + details.toString());
            LocationDetails cahceLocation = back.getCachedLocation();
            if (cahceLocation != null && back.isLocationChanged(details, cahceLocation)) {
                if (!back.hasChosenLocation) {
                    LocationChangeDialog dialog = new LocationChangeDialog(back.activity,
                            new SecondLocationChangeDialogListener(this, details), new SecondLocationRetainDialogListener(this, cahceLocation));
                    dialog.show();
                } else {
                    // locationChoice 0 keeps the fresh fix; any other value reuses the cached
                    // location.
                    if (back.locationChoice == 0) {
                        back.setAndSaveLocation(details);
                    } else {
                        back.setAndSaveLocation(cahceLocation);
                    }
                }
            } else {
                back.setAndSaveLocation(details);
            }
        }
    }
}
