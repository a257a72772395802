/*
 * Handles the store-info response for StoreDetailsActivityNew. On code 0 it stores the seller
 * store, creates the favourite broadcast receiver and records the favourite state and seller id;
 * other codes are ignored.
 */
package com.brivevex.tutu.opt.ui;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.SellerStoreInfo;
import com.brivevex.tutu.utils.LogUtils;

class StoreInfoCallback implements HttpUtils.ResponseListener2 {
    final StoreDetailsActivityNew activity;

    StoreInfoCallback(StoreDetailsActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        int code = result.getCode();
        switch (code) {
            case 0:
                SellerStoreInfo object = result.getObject(SellerStoreInfo.class);
                if (object != null) {
                    // A null parse leaves currentStore unchanged.
                    activity.currentStore = object.getSellerStore();
                }
                if (activity.currentStore != null) {
                    activity.favorReceiver = new CollectionBroadcastReceiver(this);
                    activity.favorState = object.getIs_not();
                    // A state of 1 switches to the filled favourite icon; any other value leaves
                    // the current icon in place.
                    if (1 == activity.favorState) {
                        activity.mFavorite.setImageResource(R.drawable.icon_shoucang_1);    //收藏
                    }
                    // favorSellerId takes the store's getDmId value.
                    activity.favorSellerId = activity.currentStore.getDmId();
                    LogUtils.debug("debug_seller_id", activity.favorState + "");
                }
                break;
            default:
                break;
        }
    }
}
