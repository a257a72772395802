/*
 * Opens the seller's location on the map screen when the store header's address is tapped, or
 * shows a toast when the loaded user has no usable coordinates. It reads the user that
 * StoreUserInfoCallback stored on the activity, and does nothing if that user is still null.
 */
package com.brivevex.tutu.opt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.LatLon;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.ui.ActivityMap;
import com.brivevex.tutu.ui.FragmentMap;
import com.brivevex.tutu.utils.LocationUtils;
import com.brivevex.tutu.utils.ToastUtils;

class StoreAddressClickListener implements View.OnClickListener{

    final StoreUserInfoCallback callerInfo;

    StoreAddressClickListener(StoreUserInfoCallback callerInfo){
        this.callerInfo = callerInfo;
    }

    @Override
    public void onClick(View v) {
        if (callerInfo.activity.user != null) {
            // These start values lie outside the ±90 and ±180 degree ranges, so they stay invalid
            // unless the user has a location.
            double latitude = -100;
            double longitude = -200;
            LatLon latLogi = callerInfo.activity.user.getLoc();
            if (latLogi != null) {
                latitude = latLogi.lat;
                longitude = latLogi.lon;
            }

            // For example, a user with no location keeps -100/-200 and falls through to the toast
            // branch.
            if(LocationUtils.isValidateLatitude(latitude)&& LocationUtils.isValidateLogitude(longitude)) {
                Intent intent = new Intent(callerInfo.activity, ActivityMap.class);
                LocationDetails details = new LocationDetails();
                details.setLatitude(latitude);
                details.setLongitude(longitude);
                FragmentMap.BaiduMapConfig config = new FragmentMap.BaiduMapConfig(true, false, true, true, null, details, false, true);
                // The map screen reads its settings from the "baiduMapConfig" extra, with the
                // seller's coordinates held in the details object.
                intent.putExtra("baiduMapConfig", config);

                callerInfo.activity.startActivity(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent);
            }else{
                ToastUtils.getInstance().showToast(callerInfo.activity,"商家未提供位置信息",Toast.LENGTH_SHORT);
            }
        }
    }
}
