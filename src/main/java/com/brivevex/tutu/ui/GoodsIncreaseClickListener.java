/*
 * Handles the plus button for one goods row. It adds one to the count of the cart entry matched by
 * DmId, shows the new count in the row, recomputes the deal total and posts the cart on EventBus.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

class GoodsIncreaseClickListener implements View.OnClickListener {
    final ViewHolder viewHolder;
    final Goods goods;
    final FragmentPersonDealDetail.GoodsAdapter parentHolder;

    GoodsIncreaseClickListener(FragmentPersonDealDetail.GoodsAdapter parentHolder, Goods goods, ViewHolder viewHolder) {
        this.parentHolder = parentHolder;
        this.goods = goods;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        Goods g = parentHolder.dealDetail.cart.get(goods.getDmId());
        // If the goods is no longer in the cart nothing changes, but the cart is still posted.
        if (g != null) {
            // No upper limit is applied here; for example 5 becomes 6 and showCountView shows "6".
            g.setSelectCount(g.getSelectCount() + 1);
            viewHolder.setText(R.id.showCountView, String.valueOf(g.getSelectCount()));
            // 修改总金额显示
            parentHolder.dealDetail.updateTotal();
        }
        // 更新购物车
        EventBus.getDefault().post(parentHolder.dealDetail.cart);
    }
}
