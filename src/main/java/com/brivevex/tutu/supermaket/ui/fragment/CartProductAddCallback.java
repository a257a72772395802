/*
 * Handles the product detail reply used to add a suggested product to the cart. The loading dialog
 * closes on both outcomes, and the reply is stored as productDetail with picture and price taken
 * from the tapped product. A detail without a sku opens the spec popup in state 1, leaving the add
 * to CartSpecClickListener; otherwise the product goes into the local cart straight away.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.content.Intent;
import android.view.Gravity;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.model.ProductDetailBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.ToastUtils;

class CartProductAddCallback implements HttpRequester.RequestCallback {
    final FragmentSuperCart cart;
    final ProductBean product;

    CartProductAddCallback(FragmentSuperCart fragmentSuperCart, ProductBean model) {
        this.cart = fragmentSuperCart;
        product = model;
    }

    @Override
    public void onRequestSuccess(String s, ResObj result, boolean cache) {
        cart.dissmissLoadingDialog();
        cart.productDetail = (ProductDetailBean) result.getData();
        // A null payload only shows a failure toast; productDetail is still overwritten with null.
        if (cart.productDetail == null) {
            ToastUtils.getInstance().showToast(cart.getActivity(),"获取数据失败！");
        }
        else {
            cart.productDetail.setPic(product.getPicURL());
            cart.productDetail.setPrice(product.getPrice());
            if (cart.productDetail.getSku() == null) {
                cart.cartStateHelper.setData(cart.productDetail);
                // State 1 makes the popup's confirm press add a new cart line instead of updating
                // an existing one.
                cart.refreshState = 1;
                cart.cartStateHelper.showAtLocation((android.view.View) cart.rootLayout.findViewById(R.id.ll_container), Gravity.CENTER, 0, 0);
            }
            else {
                SubCartBean subItem = new SubCartBean();
                subItem.copy(cart.productDetail);
                DbUtils.addCart(subItem);
                ToastUtils.getInstance().showToast(cart.getActivity(),"添加购物车成功！");
                // Unlike the clear-cart path, this refresh broadcast is sent whatever activity
                // hosts the fragment.
                Intent intent = new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA");
                cart.getActivity().sendBroadcast(intent);
                // The fly-to-cart animation runs only inside ActivitySuperMarket, starting from
                // likeAdapter.addToCartLocation.
                if (cart.getActivity() instanceof ActivitySuperMarket) {
                    ((ActivitySuperMarket)cart.getActivity()).goAniToCart(cart.likeAdapter.addToCartLocation, null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        cart.dissmissLoadingDialog();
        ToastUtils.getInstance().showToast(cart.getActivity(), s1);
    }
}
