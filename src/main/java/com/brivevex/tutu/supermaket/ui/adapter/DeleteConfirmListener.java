/*
 * Carries out a confirmed cart deletion: removes the item from the adapter list and from local
 * storage, redraws the list and the bottom area, then refreshes the host screen according to its
 * type.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import com.brivevex.tutu.supermaket.ui.activity.ActivityCart;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.wigdet.TipDialog;

class DeleteConfirmListener implements TipDialog.OnNegativeButtonClickListener {
    final CartDeleteClickListener owner;
    DeleteConfirmListener(CartDeleteClickListener owner){
        this.owner = owner;
    }
    @Override
    public void oNegativeButtonClick(TipDialog tipDialog) {
        tipDialog.dismiss();
        // The item must leave items2 before notifyDataSetChanged and setBottomData, so the redraw
        // and the bottom data no longer include it.
        owner.owner.items2.remove(owner.cartItem);
        DbUtils.deleteCart(owner.cartItem);
        owner.owner.notifyDataSetChanged();
        //刷新底部数据
        owner.owner.cartFragment.setBottomData();
        // Hosts other than these two activities get no further refresh.
        if (owner.owner.context instanceof ActivityCart) {
            owner.owner.sendRefreshBroadcast();
        } else if (owner.owner.context instanceof ActivitySuperMarket) {
            owner.owner.cartFragment.reflushData();
        }
    }
}
