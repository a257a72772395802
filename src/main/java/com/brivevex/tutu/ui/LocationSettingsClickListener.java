/*
 * Opens the system location settings screen from the map fragment's activity. If starting it
 * throws, a long toast asks the user to turn location on by hand.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class LocationSettingsClickListener implements View.OnClickListener {

    final FragmentMap map;

    LocationSettingsClickListener(FragmentMap fragmentmap) {
        map = fragmentmap;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            map.activity.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(map.activity, "启动地理位置设置页面失败，请您到设置页面手动开启", Toast.LENGTH_LONG).show();
        }
    }
}
