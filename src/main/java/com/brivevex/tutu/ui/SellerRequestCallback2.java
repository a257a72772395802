/*
 * Handles the user-info response for a tapped search result. On success, dismissLoading is called
 * first and the response code picks the screen. One code opens the store details activity with the
 * seller's id, name and head image as extras, and another opens the seller account detail fragment
 * in ActivityDaDongmen. Any other code shows its message from CODE_MESSAGES.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.utils.ToastUtils;

class SellerRequestCallback2 implements HttpRequester.RequestCallback {

    final SellerClickListener listener;

    SellerRequestCallback2(SellerClickListener sellerClickListener) {
        super();
        this.listener = sellerClickListener;
    }

    public void onRequestError(String s, int i, String s1) {
        // Errors show the given message as a toast; dismissLoading runs only in the success path.
        ToastUtils.getInstance().showToast(this.listener.adapter.searchFragment.activity, s1);
    }

    public void onRequestSuccess(String s, ResObj resObj, boolean flag) {
         this.listener.adapter.searchFragment.dismissLoading();
         switch (resObj.getCode()) {
             case 100082:
                 StoreDetailsActivityNew.selectedTab = 1;
                 Intent intent = new Intent(this.listener.adapter.searchFragment.activity, StoreDetailsActivityNew.class);
                 intent.putExtra("seller_id", this.listener.adapter.searchFragment.sellerId);
                 intent.putExtra("seller_name", this.listener.adapter.searchFragment.sellerName);
                 intent.putExtra("seller_headImg", this.listener.adapter.searchFragment.sellerHeadImg);
                 this.listener.adapter.searchFragment.startActivity(intent);
                 return;
             case 100083:
                 // Both target screens get part of their input through static fields, which are
                 // set before the start call.
                 FragmentSellerAccountDetail.sellerId = this.listener.adapter.searchFragment.sellerId;
                 FragmentSellerAccountDetail.toolbarReady = 1;
                 this.listener.adapter.searchFragment.activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                 return;
             default:
                 ToastUtils.getInstance().showToast(this.listener.adapter.searchFragment.activity, Constants.CODE_MESSAGES.get(Integer.valueOf(resObj.getCode())));
                 return;
         }
    }
}
