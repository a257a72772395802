/*
 * Receives the CczxidBean lookup for FragmentSuperCart, keeps it on the cart and shows its minimum
 * order amount in the mention label, clearing the label when no bean came back.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class CartCczxidCallback implements SupermarketDataUtil.CczxidCallback {
    final FragmentSuperCart cart;

    CartCczxidCallback(FragmentSuperCart fragmentSuperCart) {
        this.cart = fragmentSuperCart;
    }

    @Override
    public void getCczcidback(CczxidBean cczxid) {
        cart.cczxidBean = cczxid;
        if (cczxid != null) {
            cart.mentionText.setText("起送价" + cczxid.getMinimumMoney());
        }
        else {
            cart.mentionText.setText("");
        }
        // Suggested goods load whether or not a bean was found.
        cart.loadEnjoyGoods();
    }
}
