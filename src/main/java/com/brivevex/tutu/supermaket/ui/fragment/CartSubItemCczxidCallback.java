/*
 * Continues changing a cart line's spec once the CczxidBean lookup returns: the bean is stored on
 * the cart and, if present, the line's spec is loaded.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class CartSubItemCczxidCallback implements SupermarketDataUtil.CczxidCallback {
    final FragmentSuperCart cart;
    final SubCartBean subCartItem;

    CartSubItemCczxidCallback(FragmentSuperCart fragmentSuperCart, SubCartBean item) {
        this.cart = fragmentSuperCart;
        subCartItem = item;
    }

    @Override
    public void getCczcidback(CczxidBean cczxid) {
        cart.cczxidBean = cczxid;
        if (cczxid != null) {
            // A null result still replaces the stored bean but loads nothing.
            cart.loadSubCartSpec(subCartItem);
        }
    }
}
