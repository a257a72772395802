/*
 * Handles the reply to a seller lookup made for a tapped user and picks a screen by result code.
 * Codes 0 and 100082 open the store details page with selectedTab set to 1 and the seller's id,
 * name and head image. Code 100083 sets static fields on the seller account fragment and opens it
 * inside ActivityDaDongmen. Any other code shows the matching text from the error message table,
 * and a network error shows its error info.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.utils.ToastUtils;

class CategorySellerCallback implements HttpRequester.RequestCallback {
    final ActivityCategory category;
    /**
     * The user the lookup was made for; its dmId, nickname and head image fill the navigation.
     */
    final User user;

    CategorySellerCallback(ActivityCategory category, User user) {
        this.category = category;
        this.user = user;
    }

    @Override
    public void onRequestSuccess(String method, ResObj result, boolean isSuccess) {
        this.category.dissmissLoadingDialog();
        Intent intent;
        switch (result.getCode()) {
            case 0:
            case 100082:
                // The tab choice is passed through a static field rather than an extra, so it must
                // be set before startActivity.
                StoreDetailsActivityNew.selectedTab = 1;
                intent = new Intent(this.category, StoreDetailsActivityNew.class);
                intent.putExtra("seller_id", this.user.getDmId());
                intent.putExtra("seller_name", this.user.getNickname());
                intent.putExtra("seller_headImg", this.user.getHeadimg());
                this.category.startActivity(intent);
                return;
            case 100083:
                // The seller id and toolbar flag are likewise static, written before the host
                // activity is started.
                FragmentSellerAccountDetail.sellerId = this.user.getDmId();
                FragmentSellerAccountDetail.toolbarReady = 1;
                intent = new Intent(this.category, ActivityDaDongmen.class);
                intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL);
                this.category.startActivity(intent);
                return;
            default:
                ToastUtils.getInstance().showToast(this.category, Constants.ERROR_MESSAGES.get(Integer.valueOf(result.getCode())));
                return;
        }
    }

    @Override
    public void onRequestError(String method, int errorCode, String errorInfo) {
        this.category.dissmissLoadingDialog();
        ToastUtils.getInstance().showToast(this.category, errorInfo);
    }
}
