/*
 * Opens ActivityShowDetail for a product picked on the search screen once the cczxidBean lookup
 * returns. It needs both the cached main_location_cache location and a non-null bean; if either is
 * missing, nothing happens. The detail url is smHttp plus the detail.html path, with a query of
 * latitude, longitude, the stored token, goodsId and cczxId. It is sent in a Bundle together with
 * the caller's class name.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.os.Bundle;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.StorageUtils;

class SearchCczxCallback implements SupermarketDataUtil.CczxidCallback {
    final ActivitySMSearch search;
    final ProductBean product;

    SearchCczxCallback(ActivitySMSearch search, ProductBean product) {
        this.search = search;
        this.product = product;
    }

    @Override
    public void getCczcidback(CczxidBean cczxidBean) {
        LocationDetails locationDetails = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        if (locationDetails != null) {
            if (cczxidBean != null) {
                MyHashMap params = new MyHashMap();
                // Coordinates and goodsId are joined with "" to turn them into strings for the
                // map.
                params.put("latitude", "" + locationDetails.getLatitude());
                params.put("longitude", "" + locationDetails.getLongitude());
                params.put("token", StorageUtils.getStringFromInternalStorage("tokenID"));
                params.put("goodsId", "" + product.getGoodsId());
                params.put("cczxId", cczxidBean.getCczxID());
                Bundle b = new Bundle();
                // intent_key_from carries the runtime class name of the search activity, so the
                // detail screen can tell where it was opened from.
                b.putString(search.getResources().getString(R.string.intent_key_from), search.getClass().getName());
                b.putString(search.getResources().getString(R.string.intent_key_url), HttpConfig.smHttp() + "/ppsh_cs/supermarket/detail.html?" + params.toString());
                ActivityNavigator.gotoActivity(search, ActivityShowDetail.class, b);
            }
        }
    }
}
