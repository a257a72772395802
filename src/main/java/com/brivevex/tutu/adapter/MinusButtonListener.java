/*
 * Removes one unit of the dialog's goods from the cart through the row's adapter, then refreshes
 * the cart count view; minusGoods leaves the cart unchanged for goods that are not in it.
 */
package com.brivevex.tutu.adapter;

import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.wigdet.GoodsDetailDialog;

class MinusButtonListener implements GoodsDetailDialog.OnMinusButtonClickListener {
    final GoodsItemClickListener parent;
    MinusButtonListener(GoodsItemClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onMinusButtonClick(Goods goods) {
        parent.outer.minusGoods(goods, parent.holder);
        parent.outer.showGoodsView.showCartCount();
    }
}
