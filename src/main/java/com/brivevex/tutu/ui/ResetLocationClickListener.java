/*
 * Returns the map to the user's own position. It clears any selected nearby place and moves to
 * myLatitude and myLongitude; 600 ms later, ResetLocationRunnable shows the chosen mark again and
 * clears the detail address.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;
import android.view.View;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.utils.LogUtils;

class ResetLocationClickListener implements View.OnClickListener {
    final LocationDetails details;

    final FragmentMap map;

    ResetLocationClickListener(FragmentMap fragmentmap, LocationDetails details) {
        map = fragmentmap;
        this.details = details;
    }

    public void onClick(View view) {
        LogUtils.debug(map.tag, (new StringBuilder("回到原来的位置...")).append(details.latitude).append("  ").append(details.longitude).toString());
        if (map.selectedPoiView != null) {
            map.selectedIndex = -1;
            // 4 is View.INVISIBLE, and index -1 matches no row position, so no row shows the mark
            // when it is rebound.
            map.selectedPoiView.setVisibility(4);
            map.selectedPoiView = null;
        }
        map.moveToLocation(map.myLatitude, map.myLongitude);
        (new Handler()).postDelayed(new ResetLocationRunnable(this), 600);
    }
}
