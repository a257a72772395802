/*
 * Routes FragmentMainBackNew2 after a store lookup, using the seller fields Main2ItemClickListener
 * stored on the fragment. The response code picks the target: 100082 opens
 * StoreDetailsActivityNew, 100083 opens the seller account detail through ActivityDaDongmen, and
 * any other code shows its text from Constants.CODE_MESSAGES.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.utils.ToastUtils;

class Main2StoreRequestCallback implements HttpRequester.RequestCallback {
    final FragmentMainBackNew2 fragment;

    Main2StoreRequestCallback(FragmentMainBackNew2 fragmentMainBackNew2) {
        this.fragment = fragmentMainBackNew2;
    }

    public void onRequestSuccess(String tag, ResObj resObj, boolean fromCache) {
        this.fragment.dismissLoading();
        switch(resObj.getCode()) {
            case 100082:
                // The tab is passed through a static field, not the intent, and must be set before
                // the launch.
                StoreDetailsActivityNew.selectedTab = 1;
                final Intent intent = new Intent(this.fragment.activity, StoreDetailsActivityNew.class);
                intent.putExtra("seller_id", fragment.storeId);
                intent.putExtra("seller_name", fragment.addressText);
                intent.putExtra("seller_headImg", fragment.cityName);
                fragment.startActivity(intent);
                break;
            case 100083:
                // Seller id and toolbarReady also go through static fields of
                // FragmentSellerAccountDetail, set before switching screens.
                FragmentSellerAccountDetail.sellerId = fragment.storeId;
                FragmentSellerAccountDetail.toolbarReady = 1;
                fragment.activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                break;
            default:
                // A code of 0 also lands here, unlike in SellerRequestCallback, which treats 0
                // like 100082.
                ToastUtils.getInstance().showToast(this.fragment.activity, Constants.CODE_MESSAGES.get(Integer.valueOf(resObj.getCode())));
        }
    }

    public void onRequestError(String tag, int errorCode, String exceptionMsg) {
        this.fragment.dismissLoading();
        // A network-level failure only shows its exception message.
        ToastUtils.getInstance().showToast(this.fragment.activity, exceptionMsg);
    }
}
