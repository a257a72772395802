/*
 * Confirms the choice made in the cart's spec popup, acting on the refreshState set by the detail
 * callback that opened it. State 0 rewrites the selected cart line's spec and price, state 1 adds
 * the chosen product as a new line, and any other value makes the press do nothing.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityCart;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.ToastUtils;

class CartSpecClickListener implements View.OnClickListener {
    final FragmentSuperCart cart;

    CartSpecClickListener(FragmentSuperCart fragmentSuperCart) {
        this.cart = fragmentSuperCart;
    }

    @Override
    public void onClick(View v) {
        if (cart.refreshState == 0) {
            cart.selectedSubCart.setGoodsSpec(cart.productDetail.getGoodsSpec());
            cart.selectedSubCart.setPrice(cart.productDetail.getPrice());
            // The edited line is saved first, and the cart list is reloaded through getCarts after
            // the popup closes.
            DbUtils.updateCart(cart.selectedSubCart);
            cart.cartStateHelper.dismiss();
            // Other screens are told to refresh only when the host is ActivityCart.
            if (cart.getActivity() instanceof ActivityCart) {
                Intent intent = new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA");
                cart.getActivity().sendBroadcast(intent);
            }
            cart.getCarts();
        }
        else if (cart.refreshState == 1) {
            SubCartBean subItem = new SubCartBean();
            subItem.copy(cart.productDetail);
            DbUtils.addCart(subItem);
            cart.cartStateHelper.dismiss();
            cart.likeAdapter.notifyDataSetChanged();
            ToastUtils.getInstance().showToast(cart.getActivity(),"添加购物车成功！");
            // In the add path the broadcast is sent from any host.
            Intent intent = new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA");
            cart.getActivity().sendBroadcast(intent);
        }
    }
}
