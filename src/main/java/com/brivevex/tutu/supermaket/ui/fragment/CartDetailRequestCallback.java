/*
 * Handles the product detail reply used to change a cart line's spec. The loading dialog closes on
 * both outcomes, and a detail with no sku opens the spec popup in state 0, so the later confirm
 * press in CartSpecClickListener updates the chosen line.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.view.Gravity;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.ProductDetailBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.utils.ToastUtils;

class CartDetailRequestCallback implements HttpRequester.RequestCallback {
    final SubCartBean subCartItem;
    final FragmentSuperCart cart;

    CartDetailRequestCallback(FragmentSuperCart fragmentSuperCart, SubCartBean item) {
        this.cart = fragmentSuperCart;
        subCartItem = item;
    }

    @Override
    public void onRequestSuccess(String s, ResObj result, boolean cache) {
        cart.dissmissLoadingDialog();
        // Replies from other URLs, or a null result, are ignored apart from closing the loading
        // dialog.
        if (s.contains("supermarket/goodsAPP/getGoodsDetail") && result != null) {
            cart.productDetail = (ProductDetailBean) result.getData();
            // Picture and price come from the cart line, overriding whatever the detail reply
            // carried.
            cart.productDetail.setPic(subCartItem.getPic());
            cart.productDetail.setPrice(subCartItem.getPrice());
            if (cart.productDetail.getSku() == null) {
                cart.cartStateHelper.setData(cart.productDetail);
                cart.refreshState = 0;
                cart.cartStateHelper.showAtLocation((android.view.View) cart.rootLayout.findViewById(R.id.ll_container), Gravity.CENTER, 0, 0);
            }
            else {
                // A non-null sku shows a notice instead of the popup, and refreshState is left
                // unchanged.
                ToastUtils.getInstance().showToast(cart.getActivity(),"当前商品仅有一种规格！");
            }
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        cart.dissmissLoadingDialog();
        ToastUtils.getInstance().showToast(cart.getActivity(), s1);
    }
}
