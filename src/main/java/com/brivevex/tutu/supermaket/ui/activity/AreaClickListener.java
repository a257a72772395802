/*
 * Launches the map screen so the user can pick a location for the address form.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.ui.ActivityMap;
import com.brivevex.tutu.ui.FragmentMap;

/**
 * Opens the map to pick the receiving area. The map returns the chosen LocationDetails under
 * "locationResult" to ActivityOrderAddAddress.onActivityResult (request code 130).
 */
class AreaClickListener implements View.OnClickListener {
    final ActivityOrderAddAddress activity;

    AreaClickListener(ActivityOrderAddAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityMap.class);
        // Same map setup as the shipping address editor: own location and search, pick a point.
        FragmentMap.BaiduMapConfig config = new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true);
        intent.putExtra("baiduMapConfig", config);
        // Tells the map screen which fragment to open.
        intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW);
        // Started from the activity rather than a fragment, so the result returns to the
        // activity's onActivityResult with this same request code.
        activity.startActivityForResult(intent, 130);
    }
}
