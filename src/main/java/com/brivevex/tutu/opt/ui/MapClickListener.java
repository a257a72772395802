/*
 * Click handler for the store address: it takes the coordinates of the loaded seller user. If they
 * pass the latitude and longitude checks, it opens ActivityMap with a LocationDetails built from
 * them; otherwise it shows a toast saying the seller gave no location.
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

class MapClickListener implements View.OnClickListener {
    final SellerInfoCallback parent;

    MapClickListener(SellerInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        //商家地址坐标
        if (parent.activity.loginUser != null) {
            // Reaching here needs loginUser, which SellerInfoCallback sets; before that response
            // arrives, a click does nothing.
            LatLon loc = parent.activity.loginUser.getLoc();
            // -100 and -200 lie beyond the ±90 and ±180 degree bounds of real coordinates; they
            // are what the checks below see when the user has no loc.
            double lat = -100;
            double lon = -200;
            if (loc != null) {
                lat = loc.lat;
                lon = loc.lon;
            }
            if (LocationUtils.isValidateLatitude(lat) && LocationUtils.isValidateLogitude(lon)) {
                Intent intent_map = new Intent(parent.activity, ActivityMap.class);
                LocationDetails details = new LocationDetails();
                details.setLatitude(lat);
                details.setLongitude(lon);
                // The map config carries the LocationDetails built just above.
                intent_map.putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, false, true, true, null, details, false, true));
                parent.activity.startActivity(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent_map);
            } else {
                ToastUtils.getInstance().showToast(parent.activity, "商家未提供位置信息", Toast.LENGTH_SHORT);
            }
        }

    }
}
