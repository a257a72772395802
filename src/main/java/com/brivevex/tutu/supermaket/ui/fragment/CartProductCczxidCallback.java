/*
 * Continues adding a suggested product once the CczxidBean lookup returns: the bean is stored on
 * the cart and, if present, the product's spec is loaded.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class CartProductCczxidCallback implements SupermarketDataUtil.CczxidCallback {
    final FragmentSuperCart cart;
    final ProductBean product;

    CartProductCczxidCallback(FragmentSuperCart fragmentSuperCart, ProductBean model) {
        this.cart = fragmentSuperCart;
        product = model;
    }

    @Override
    public void getCczcidback(CczxidBean cczxid) {
        cart.cczxidBean = cczxid;
        if (cczxid != null) {
            // A null result is still stored, replacing any earlier bean, and nothing further
            // happens.
            cart.loadProductSpec(product);
        }
    }
}
