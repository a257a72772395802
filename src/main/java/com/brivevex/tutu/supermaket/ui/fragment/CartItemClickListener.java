/*
 * Opens spec selection for a suggested product when its grid cell is tapped.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.supermaket.model.ProductBean;

class CartItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentSuperCart cart;

    CartItemClickListener(FragmentSuperCart fragmentSuperCart) {
        this.cart = fragmentSuperCart;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes likeProducts directly, which is the same list the like adapter was
        // given.
        cart.selectProductSpec((ProductBean) cart.likeProducts.get(position));
    }
}
