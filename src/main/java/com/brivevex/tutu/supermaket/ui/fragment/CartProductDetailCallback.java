/*
 * Opens the product detail web page for a suggested product once the CczxidBean lookup returns.
 * The cached main location, the stored token, the goods id and the cczx id are put into a
 * MyHashMap, whose toString() supplies the query part of the detail page URL. That URL and the
 * calling activity's class name go into a Bundle, and ActivityNavigator starts ActivityShowDetail
 * with it.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.os.Bundle;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityShowDetail;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.StorageUtils;

class CartProductDetailCallback implements SupermarketDataUtil.CczxidCallback {
    final FragmentSuperCart cart;
    final ProductBean product;

    CartProductDetailCallback(FragmentSuperCart fragmentSuperCart, ProductBean model) {
        this.cart = fragmentSuperCart;
        product = model;
    }

    @Override
    public void getCczcidback(CczxidBean cczxid) {
        // Unlike the other lookup callbacks, the bean is not stored on the cart here.
        LocationDetails locationDetails = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        // Without a cached location or a bean the tap does nothing and no message is shown.
        if (locationDetails != null && cczxid != null) {
            MyHashMap param = new MyHashMap();
            param.put("latitude", "" + locationDetails.getLatitude());
            param.put("longitude", "" + locationDetails.getLongitude());
            param.put("token", StorageUtils.getStringFromInternalStorage("tokenID"));
            param.put("goodsId", "" + product.getGoodsId());
            param.put("cczxId", cczxid.getCczxID());
            Bundle data = new Bundle();
            // Both extra keys come from string resources, so the receiving activity must read them
            // with the same resource ids.
            data.putString(cart.getActivity().getResources().getString(R.string.intent_key_from), cart.getActivity().getClass().getName());
            data.putString(cart.getActivity().getResources().getString(R.string.intent_key_url), HttpConfig.smHttp() + "/ppsh_cs/supermarket/detail.html?" + param.toString());
            ActivityNavigator.gotoActivity(cart.getActivity(), ActivityShowDetail.class, data);
        }
    }
}
