/*
 * Debounced click handler from the Butter Knife binding. It passes each accepted click on its view
 * to goods.onClick for dispatch by the view.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowGoodsClickTwo extends DebouncingOnClickListener {
    final ViewShowGoods_ViewBinding binding;
    final ViewShowGoods goods;

    ShowGoodsClickTwo(ViewShowGoods_ViewBinding binding, ViewShowGoods goods) {
        this.binding = binding;
        this.goods = goods;
    }

    @Override
    public void doClick(View view) {
        goods.onClick(view);
    }
}
