/*
 * Handles the reply to a seller lookup on the category fragment, and always dismisses the loading
 * indicator first. Result codes 0 and 100082 open StoreDetailsActivity with the seller id, name
 * and head image the fragment recorded on click. Code 100083 opens the seller account screen
 * instead, and any other code shows its mapped message from Constants.CODE_MESSAGES. Request
 * errors show the message they carry.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivity;
import com.brivevex.tutu.utils.ToastUtils;

class StoreRequestCallback implements HttpRequester.RequestCallback {
    final FragmentCategoryListNew fragment;

    StoreRequestCallback(FragmentCategoryListNew fragmentCategoryListNew) {
        fragment = fragmentCategoryListNew;
    }

    @Override public void onRequestSuccess(String tag, ResObj resObj, boolean fromCache) {
        fragment.dismissLoading();
        switch (resObj.getCode()) {
            case 100082:
            case 0: {
                // A static flag on StoreDetailsActivity, set before the store screen starts.
                StoreDetailsActivity.storeFlag = 1;
                Intent store = new Intent(fragment.activity, StoreDetailsActivity.class);
                store.putExtra("seller_id", fragment.storeId);
                store.putExtra("seller_name", fragment.sellerName);
                store.putExtra("seller_headImg", fragment.sellerHeadImg);
                fragment.startActivity(store);
                break;
            }
            case 100083: {
                // The seller id and toolbarReady are passed through static fields of
                // FragmentSellerAccountDetail.
                FragmentSellerAccountDetail.sellerId = fragment.storeId;
                FragmentSellerAccountDetail.toolbarReady = 1;
                fragment.activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL,
                        ActivityDaDongmen.class);
                break;
            }
            default: {
                ToastUtils.getInstance().showToast(fragment.activity, Constants.CODE_MESSAGES.get(resObj.getCode()));
                break;
            }
        }
    }

    @Override public void onRequestError(String tag, int code, String msg) {
        fragment.dismissLoading();
        ToastUtils.getInstance().showToast(fragment.activity, msg);
    }
}
