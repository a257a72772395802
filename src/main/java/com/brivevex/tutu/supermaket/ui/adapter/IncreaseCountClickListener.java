/*
 * Raises a cart item's count by one from the plus button. It pushes the change to the row, the
 * cart fragment and the database, and sends a refresh broadcast when hosted in the cart screen.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityCart;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.utils.DbUtils;

class IncreaseCountClickListener implements View.OnClickListener {
    final SubCartAdapter adapter;
    final SubCartBean cartItem;
    final ViewHolder holder;

    IncreaseCountClickListener(SubCartAdapter adapter, SubCartBean cartItem, ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.cartItem = cartItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.saveLastData();
        // No upper limit is enforced here, so every tap adds one.
        cartItem.setBuyCount(cartItem.getBuyCount() + 1);
        holder.setText(R.id.et_get_count, "" + cartItem.getBuyCount());
        adapter.cartFragment.setBottomData();
        adapter.cartFragment.setMgCount();
        // On the supermarket screen, the tapped button's window position is the start point for
        // goAniToCart.
        if (adapter.context instanceof ActivitySuperMarket) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            ((ActivitySuperMarket) adapter.context).goAniToCart(location, null);
        }
        DbUtils.addCart(cartItem);
        adapter.cartFragment.setToSettlementStatus();
        if (adapter.context instanceof ActivityCart) {
            adapter.sendRefreshBroadcast();
        }
    }
}
