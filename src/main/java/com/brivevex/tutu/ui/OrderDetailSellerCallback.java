/*
 * Handles the reply to a seller lookup made from the order detail screen. The loading indicator is
 * closed on success and on error, and then the result code decides where to go. Code 100082 opens
 * the store details screen with selectedTab set to 1, code 100083 opens the seller account detail
 * fragment inside ActivityDaDongmen, and any other code, or a request error, shows a message
 * toast.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 请求响应回调
 */
class OrderDetailSellerCallback implements HttpRequester.RequestCallback {
    final FragmentOrderDetail fragment;
    final User seller;

    OrderDetailSellerCallback(FragmentOrderDetail fragment, User seller) {
        this.fragment = fragment;
        this.seller = seller;
    }

    @Override
    public void onRequestSuccess(String s, ResObj resObj, boolean b) {
        fragment.dismissLoading();

        switch (resObj.getCode()) {
            case 100082:
                // Set before startActivity because the store screen gets the tab through this
                // static field, while the seller's id, nickname and head image go in the intent.
                StoreDetailsActivityNew.selectedTab = 1;
                Intent stroreIntent = new Intent(fragment.getActivity(), StoreDetailsActivityNew.class);
                stroreIntent.putExtra("seller_id", seller.getDmId());
                stroreIntent.putExtra("seller_name", seller.getNickname());
                stroreIntent.putExtra("seller_headImg", seller.getHeadimg());
                fragment.startActivity(stroreIntent);
                break;
            case 100083:

                FragmentSellerAccountDetail.sellerId = seller.getDmId();
                FragmentSellerAccountDetail.toolbarReady = 1;
                Intent intent = new Intent(fragment.getActivity(), ActivityDaDongmen.class);
                intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL);
                fragment.startActivity(intent);
                break;
            default:
                // The toast text is looked up in Constants.CODE_MESSAGES by the result code.
                ToastUtils.getInstance().showToast(fragment.getActivity(), Constants.CODE_MESSAGES.get(resObj.getCode()));
                break;
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        fragment.dismissLoading();
        ToastUtils.getInstance().showToast(fragment.getActivity(), s1);
    }
}
