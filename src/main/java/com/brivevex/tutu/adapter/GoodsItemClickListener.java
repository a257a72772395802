/*
 * Opens the goods detail dialog when a row's image is tapped; the dialog's add and minus buttons
 * route back through this listener's adapter and holder.
 */
package com.brivevex.tutu.adapter;

import android.view.View;

import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.wigdet.GoodsDetailDialog;

class GoodsItemClickListener implements View.OnClickListener {
    final GoodsAdapter outer;
    final Goods goods;
    final  ViewHolder holder;

    GoodsItemClickListener(GoodsAdapter outer,Goods goods,ViewHolder holder){
        this.outer = outer;
        this.goods = goods;
        this.holder = holder;
    }

    /**
     * Each tap builds a new dialog; the two child listeners keep a reference to this object so
     * they can reach outer and holder.
     */
    @Override
    public void onClick(View view) {
        new GoodsDetailDialog(outer.context, goods, new AddButtonListener(GoodsItemClickListener.this), new MinusButtonListener(GoodsItemClickListener.this)).show();
    }
}
