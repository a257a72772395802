/*
 * Handles the reply to the goods-specification request that ShopWebViewClient sends when the page
 * asks to add an item to the cart. The picture URL and price from the page's own request are kept
 * here and written onto the returned ProductDetailBean. A bean without a SKU opens the owner's
 * spec popup so the user can choose. A bean with a SKU is saved straight into the local cart, and
 * the hosting activity is told to refresh.
 */
package com.brivevex.tutu.supermaket.web;

import android.content.Intent;
import android.view.Gravity;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.ProductDetailBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityShowCategory;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.ToastUtils;

class GoodsSpecCallback implements HttpRequester.RequestCallback {

    final ShopWebViewClient owner;
    /**
     * Values from the page's request; they replace whatever the server sent for picture and price.
     */
    final String picUrl;
    final double price;

    GoodsSpecCallback(ShopWebViewClient owner, String picUrl, double price) {
        this.owner = owner;
        this.picUrl = picUrl;
        this.price = price;
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean fromCache) {
        // The loading dialog was shown before the request, so it is hidden first on every outcome.
        owner.showLoading(false);
        if (resObj.getData() == null) {
            ToastUtils.getInstance().showToast(owner.context, "数据有误！");
        } else if (url.contains("supermarket/goodsAPP/getGoodsSpecifications")) {
            ProductDetailBean bean = (ProductDetailBean) resObj.getData();   //商品对象
            bean.setPic(picUrl);
            bean.setPrice(price);
            // No SKU means a specification still has to be picked, so the popup is shown centred
            // over rootView's wb_supermarket view. Both fields come only from the four-argument
            // ShopWebViewClient constructor.
            if (bean.getSku() == null) {
                owner.specPopup.setData(bean);
                owner.specPopup.showAtLocation((android.view.View) owner.rootView.findViewById(R.id.wb_supermarket), Gravity.CENTER, 0, 0);
            } else {
                //添加购物车
                SubCartBean cartBean = new SubCartBean();
                cartBean.copy(bean);
                DbUtils.addCart(cartBean);
                ToastUtils.getInstance().showToast(owner.context, "添加购物车成功！");
                // Each host activity refreshes its cart count and plays the cart animation; only
                // ActivityShowCategory also broadcasts a supermarket refresh. Any other context
                // gets the toast alone.
                if (owner.context instanceof ActivitySuperMarket) {
                    ((ActivitySuperMarket) owner.context).reflushCartCount();
                    ((ActivitySuperMarket) owner.context).goAniToCart(null, null);
                } else if (owner.context instanceof ActivityShowCategory) {
                    ((ActivityShowCategory) owner.context).reflushCartCount();
                    owner.context.sendBroadcast(new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA"));
                    ((ActivityShowCategory) owner.context).goAniToCart(null, null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String url, int code, String msg) {
        owner.showLoading(false);
        ToastUtils.getInstance().showToast(owner.context, msg);
    }
}
