/*
 * Lowers a cart item's count by one from the minus button. It then updates the row text, the
 * fragment's totals and the database, and on the cart screen sends a refresh broadcast.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityCart;
import com.brivevex.tutu.utils.DbUtils;

class DecreaseCountClickListener implements View.OnClickListener {
    final SubCartAdapter adapter;
    final SubCartBean cartItem;
    final ViewHolder holder;

    DecreaseCountClickListener(SubCartAdapter adapter, SubCartBean cartItem, ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.cartItem = cartItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.saveLastData();
        // A count of 1 is the floor, so at 1 the tap only commits any pending edit. For example, 3
        // becomes 2, but 1 stays 1.
        if (cartItem.getBuyCount() != 1) {
            cartItem.setBuyCount(cartItem.getBuyCount() - 1);
            holder.setText(R.id.et_get_count, "" + cartItem.getBuyCount());
            adapter.cartFragment.setBottomData();
            adapter.cartFragment.setMgCount();
            adapter.cartFragment.setToSettlementStatus();
            DbUtils.deleteCountCart(cartItem);

            if (adapter.context instanceof ActivityCart) {
                adapter.sendRefreshBroadcast();

            }
        }

    }
}
