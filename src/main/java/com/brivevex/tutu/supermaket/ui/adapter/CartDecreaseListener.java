/*
 * Handles the minus button on a cart row: if any row is still in count-edit mode,
 * owner.saveLastData runs instead; otherwise owner.requestCczcid is called for this item.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;

import com.brivevex.tutu.supermaket.model.SubCartBean;

class CartDecreaseListener implements View.OnClickListener{
    final SubCartAdapter owner;
    final SubCartBean cartItem;

    CartDecreaseListener(SubCartAdapter owner, SubCartBean cartItem){
        this.owner = owner;
        this.cartItem = cartItem;
    }
    @Override
    public void onClick(View v) {
        int temp = 0;
        for (int i = 0; i < owner.items2.size(); i++) {
            if (owner.items2.get(i).isShowEditCount()) {
                temp++;
            }
        }
        if (temp > 0) {
            owner.saveLastData();
        } else {
            owner.requestCczcid(cartItem);
        }
    }
}
