/*
 * Shows the map-view fragment named in Constants inside activityBaiduMapContainer in its own
 * layout, and takes no intent input.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

public class ActivityMap extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_map);
         switchFragment(getBeingOpendFragment(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW), R.id.activityBaiduMapContainer, false, false);
    }
}
