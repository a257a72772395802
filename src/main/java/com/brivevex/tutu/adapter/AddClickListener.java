/*
 * Click handler for a row's add button: it adds the goods to the cart and then calls
 * showShoppingCart with true.
 */
package com.brivevex.tutu.adapter;

import android.view.View;

import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

class AddClickListener implements View.OnClickListener {
    final GoodsAdapter outer;
    final ViewHolder holder;
    final Goods goods;

    AddClickListener(GoodsAdapter outer,ViewHolder holder,Goods goods){
        this.outer = outer;
        this.holder = holder;
        this.goods = goods;
    }

    /**
     * addGoods runs first so that the cart is already updated when showShoppingCart is called with
     * the clicked view.
     */
    @Override
    public void onClick(View view) {
        outer.addGoods(holder,goods);
        outer.showGoodsView.showShoppingCart(view, true);
    }
}
