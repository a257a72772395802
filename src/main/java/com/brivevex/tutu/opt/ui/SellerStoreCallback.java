/*
 * Handles the seller-store network response for StoreDetailsActivityNew2. On success it stores the
 * store info, favorite state and shop id on the activity, creates the favorite receiver and
 * updates the favorite icon.
 */
package com.brivevex.tutu.opt.ui;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.SellerStoreInfo;
import com.brivevex.tutu.utils.LogUtils;

class SellerStoreCallback implements HttpUtils.ResponseListener2{

    final StoreDetailsActivityNew2 activity;

    SellerStoreCallback(StoreDetailsActivityNew2 activity){

        this.activity = activity;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // Code 0 means success; for any other code the activity is left unchanged.
        if (result.getCode() == 0) {
            SellerStoreInfo info = result.getObject(SellerStoreInfo.class);

            if (info != null) {
                activity.storeInfo = info.getSellerStore();
            }

            if (activity.storeInfo != null) {
                activity.receiver = new SellerFavoriteReceiver(this);
                activity.favorState = info.getIs_not();
                // A favorite state of 1 switches the icon to icon_shoucang_1; any other value
                // leaves the current image.
                if (1 == activity.favorState) {
                    activity.mFavorite.setImageResource(R.drawable.icon_shoucang_1);
                }
                // The store's dmId becomes the shop id that favorite actions on the activity use.
                activity.favoriteShopId = activity.storeInfo.getDmId();
                LogUtils.debug("debug_seller_id", "" + activity.favorState);
            }

        }
    }
}
