/*
 * Adds the product held by the main page's spec popup to the cart: the popup's ProductDetailBean
 * is copied into a new SubCartBean and saved to the local cart, then the popup closes and a
 * success toast is shown.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.view.View;

import com.brivevex.tutu.supermaket.model.ProductDetailBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.ToastUtils;

class MainAddToCartListener implements View.OnClickListener {
    final FragmentSuperMain main;

    MainAddToCartListener(FragmentSuperMain fragmentSuperMain) {
        this.main = fragmentSuperMain;
    }

    @Override
    public void onClick(View v) {
        ProductDetailBean subCartBean = main.stateHelper.getData();
        SubCartBean subItem = new SubCartBean();
        subItem.copy(subCartBean);
        DbUtils.addCart(subItem);
        main.stateHelper.dismiss();
        // The host must be ActivitySuperMarket, since the cart count is refreshed through an
        // unchecked cast.
        ToastUtils.getInstance().showToast(main.getActivity(),"添加购物车成功！");
        ((ActivitySuperMarket)main.getActivity()).reflushCartCount();
    }
}
