/*
 * Forwards a tap on a cart row's spec text to the owning adapter's cart fragment, passing the
 * row's item to getGuige.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;

import com.brivevex.tutu.supermaket.model.SubCartBean;

class CartSpecClickListener implements View.OnClickListener{
    final SubCartAdapter owner;
    final SubCartBean cartItem;

    CartSpecClickListener(SubCartAdapter owner, SubCartBean cartItem){
        this.owner = owner;
        this.cartItem = cartItem;
    }
    //点击获取当前商品的规格
    @Override
    public void onClick(View v) {
        owner.cartFragment.getGuige(cartItem);
    }
}
