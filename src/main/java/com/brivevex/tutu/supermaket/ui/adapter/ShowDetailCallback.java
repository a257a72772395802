/*
 * Receives the cczxId lookup for a cart item and opens the product detail web page for it. It
 * combines the cached main location, the stored token, the item's goodsId and the received cczxId
 * into query parameters, then starts ActivityShowDetail with that URL and the name of the calling
 * screen.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.os.Bundle;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityShowDetail;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil.CczxidCallback;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.StorageUtils;

class ShowDetailCallback implements CczxidCallback{
    final SubCartAdapter owner;
    final SubCartBean cartItem;

    ShowDetailCallback(SubCartAdapter owner, SubCartBean cartItem){
        this.owner = owner;
        this.cartItem = cartItem;
    }

    @Override
    public void getCczcidback(CczxidBean cczxidBean) {
        LocationDetails locationDetails = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        // Without a cached location or a lookup result nothing happens and no message is shown.
        if (locationDetails != null && cczxidBean != null) {
            MyHashMap map = new MyHashMap();
            map.put("latitude", "" + locationDetails.getLatitude());
            map.put("longitude", "" + locationDetails.getLongitude());
            map.put("token", StorageUtils
                    .getStringFromInternalStorage("tokenID"));
            map.put("goodsId", "" + cartItem.getGoodsId());
            map.put("cczxId", cczxidBean.getCczxID());
            Bundle bundle = new Bundle();
            // The host screen's class name goes under intent_key_from, the built page address
            // under intent_key_url.
            bundle.putString(owner.context.getResources().getString(R.string.intent_key_from), owner.context
                    .getClass().getName());
            // The query part is whatever MyHashMap.toString produces from the entries above.
            bundle.putString(owner.context.getResources().getString(R.string.intent_key_url),
                    HttpConfig.smHttp() + "/ppsh_cs/supermarket/detail.html?"
                            + map.toString());
            ActivityNavigator.gotoActivity(owner.context,
                    ActivityShowDetail.class, bundle);
        }
    }
}
