/*
 * Receives the cczxidBean lookup result for ActivityCart. It stores the result on the cart even
 * when it is null, and refreshes the cart count only when a bean arrived.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class CartCczxCallback implements SupermarketDataUtil.CczxidCallback {
    final ActivityCart cart;

    CartCczxCallback(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void getCczcidback(CczxidBean cczxidBean) {
        cart.cczxidBean = cczxidBean;
        if (cczxidBean != null) {
            cart.reflushCartCount();
        }
    }
}
