/*
 * Asks for confirmation before a cart item is removed; the removal itself happens in
 * DeleteConfirmListener, which reaches back through this object to the adapter and the item.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;

import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.wigdet.ConfirmDialog;

class CartDeleteClickListener implements View.OnClickListener{
    final SubCartAdapter owner;
    final SubCartBean cartItem;

    CartDeleteClickListener(SubCartAdapter owner, SubCartBean cartItem){
        this.owner = owner;
        this.cartItem = cartItem;
    }
    @Override
    public void onClick(View v) {
        ConfirmDialog
                .newInstance(owner.context)
                .showAMentionDialog("删除", "取消", "温馨提示", "确定删除当前商品吗",
                        new DeleteConfirmListener(this));
    }

}
