/*
 * Routes FragmentMainBackNew after a seller lookup, using the fields MainStoreClickListener stored
 * on the fragment. Codes 0 and 100082 open StoreDetailsActivityNew, 100083 opens the seller
 * account detail through ActivityDaDongmen, and other codes show their text from
 * Constants.CODE_MESSAGES.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.utils.ToastUtils;

class SellerRequestCallback implements HttpRequester.RequestCallback {
    final FragmentMainBackNew fragment;

    SellerRequestCallback(FragmentMainBackNew fragment) {
        this.fragment = fragment;
    }

    public void onRequestSuccess(String tag, ResObj resObj, boolean fromCache) {
        this.fragment.dismissLoading();
        Intent intent = null;
        switch(resObj.getCode()) {
        case 0:
        case 100082:
            // The tab is passed through a static field, not the intent, and must be set before the
            // launch.
            StoreDetailsActivityNew.selectedTab = 1;
            intent = new Intent(this.fragment.activity, StoreDetailsActivityNew.class);
            intent.putExtra("seller_id", this.fragment.userId);
            intent.putExtra("seller_name", this.fragment.cityName);
            intent.putExtra("seller_headImg", this.fragment.searchKeyword);
            this.fragment.startActivity(intent);
            break;
        case 100083:
            // Seller id and toolbarReady also go through static fields of
            // FragmentSellerAccountDetail, set before switching screens.
            FragmentSellerAccountDetail.sellerId = this.fragment.userId;
            FragmentSellerAccountDetail.toolbarReady = 1;
            this.fragment.activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
            break;
        default:
            ToastUtils.getInstance().showToast(this.fragment.activity, Constants.CODE_MESSAGES.get(Integer.valueOf(resObj.getCode())));
        }
    }

    public void onRequestError(String tag, int errorCode, String exceptionMsg) {
        this.fragment.dismissLoading();
        // A network-level failure only shows its exception message.
        ToastUtils.getInstance().showToast(this.fragment.activity, exceptionMsg);
    }
}
