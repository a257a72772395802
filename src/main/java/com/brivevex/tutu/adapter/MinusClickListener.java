/*
 * Click handler for a row's minus button: it decrements the goods in the cart and then calls
 * showShoppingCart with false.
 */
package com.brivevex.tutu.adapter;

import android.view.View;

import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

class MinusClickListener implements View.OnClickListener {
    final GoodsAdapter outer;
    final Goods goods;
    final ViewHolder holder;

    MinusClickListener(GoodsAdapter outer,Goods goods,ViewHolder holder){
        this.outer = outer;
        this.goods = goods;
        this.holder = holder;
    }

    /**
     * The cart change comes first, so when the count was 1 the entry is already gone by the time
     * showShoppingCart runs.
     */
    @Override
    public void onClick(View view) {
        outer.minusGoods(goods,holder);
        outer.showGoodsView.showShoppingCart(view, false);
    }
}
