/*
 * Butter Knife click listener that drops quick repeat clicks, then forwards the clicked view to
 * ViewShowGoods.onClick, which chooses the action from that view.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowGoodsClickOne extends DebouncingOnClickListener {
    final ViewShowGoods_ViewBinding binding;
    final ViewShowGoods goods;

    ShowGoodsClickOne(ViewShowGoods_ViewBinding binding, ViewShowGoods goods) {
        this.binding = binding;
        this.goods = goods;
    }

    @Override
    public void doClick(View view) {
        goods.onClick(view);
    }
}
