/*
 * Adds one unit of the dialog's goods to the cart through the row's adapter and holder, then
 * refreshes the cart count view.
 */
package com.brivevex.tutu.adapter;

import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.wigdet.GoodsDetailDialog;

class AddButtonListener implements GoodsDetailDialog.OnAddButtonClickListener {
    final GoodsItemClickListener parent;
    AddButtonListener(GoodsItemClickListener parent){
        this.parent = parent;
    }

    /**
     * Uses the goods the dialog hands back, together with the holder of the row that opened the
     * dialog.
     */
    @Override
    public void onAddButtonClick(Goods goods) {
        parent.outer.addGoods(parent.holder, goods);
        parent.outer.showGoodsView.showCartCount();
    }
}
