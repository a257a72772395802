/*
 * Selects a nearby place when its row is tapped. It hides the marks of the earlier choice, shows
 * this row's mark, stores the index and address in the map fragment, and moves the map to the
 * place's coordinates.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brivevex.tutu.utils.StringUtils;

// 附近地点列表，每一项的点击事件
class PoiItemClickListener implements View.OnClickListener {

    final NearbyPoiAdapter adapter;
    final int position;
    /**
     * The row's selection mark, shown on click and kept in selectedPoiView so that the next click
     * can hide it.
     */
    final View view;

    PoiItemClickListener(NearbyPoiAdapter nearbypoiadapter, View view1, int positon) {
        adapter = nearbypoiadapter;
        view = view1;
        position = positon;
    }

    public void onClick(View p1) {
        if (adapter.map.selectedPoiView != null) {
            adapter.map.selectedPoiView.setVisibility(View.INVISIBLE);
        }
        if (null != adapter.map.chosenImageView) {
            adapter.map.chosenImageView.setVisibility(View.INVISIBLE);
        }

        view.setVisibility(View.VISIBLE);
        adapter.map.selectedPoiView = view;
        adapter.map.selectedIndex = position;
        adapter.map.isValidated = false;

        PoiItem item = adapter.getDatas().get(position);
        LatLonPoint latLonPoint = item.getLatLonPoint();

        String province = item.getProvinceName();
        if (StringUtils.isEmpty(province)) {
            province = "";
        }

        String city = item.getCityName();
        if (StringUtils.isEmpty(city)) {
            city = "";
        }

        // 地点的详细地址
        String address = item.getSnippet();

        // Empty province or city parts become "", so with no province the address is the city,
        // district name and snippet joined without separators.
        adapter.map.selectedAddress = province + city + item.getAdName() + address;
        // 地点的详细地址
        adapter.map.selectedDetailAddress = address;

        adapter.map.moveToLocation(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
