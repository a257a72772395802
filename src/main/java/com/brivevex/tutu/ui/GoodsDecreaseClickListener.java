/*
 * Handles the minus button for one goods row in the deal detail list and works on the shared cart
 * entry found by the row's DmId. A count above 1 drops by one and the row shows the new value. At
 * a count of 1 the item is removed from the cart: with other items left the list is redrawn in its
 * current expand state, and if the cart is now empty it is posted on EventBus and the activity
 * finishes. In the other cases the total is recomputed and the cart is posted so listeners see the
 * change.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

class GoodsDecreaseClickListener implements View.OnClickListener {
    final ViewHolder viewHolder;
    final Goods goods;
    final FragmentPersonDealDetail.GoodsAdapter parentHolder;

    GoodsDecreaseClickListener(FragmentPersonDealDetail.GoodsAdapter parentHolder, Goods goods, ViewHolder viewHolder) {
        this.parentHolder = parentHolder;
        this.goods = goods;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The count is read from and written to the cart's own entry; the row's goods object only
        // supplies the key.
        Goods g = parentHolder.dealDetail.cart.get(goods.getDmId());
        if (g != null) {
            if (g.getSelectCount() == 1) {
                // 当商品数量为1的时候
                if (parentHolder.dealDetail.cart.size() > 1) {
                    // 当购物车里还有点的时候只移除当前商品
                    parentHolder.dealDetail.cart.remove(goods.getDmId());
                    // 更新列表显示
                    parentHolder.dealDetail.updateGoodsList((int) parentHolder.dealDetail.showMoreView.getTag());
                } else {
                    // 如果当前清空了购物车
                    parentHolder.dealDetail.cart.remove(goods.getDmId());
                    // 通知主界面刷新购物车
                    EventBus.getDefault().post(parentHolder.dealDetail.cart);
                    // 返回主界面
                    parentHolder.dealDetail.activity.finish();
                    // Returning skips updateTotal and the final post, so an emptied cart is posted
                    // once before the screen closes.
                    return;
                }
            } else {
                // For example a count of 3 becomes 2 and showCountView shows "2"; the row stays
                // because items are removed only at 1.
                g.setSelectCount(g.getSelectCount() - 1);
                viewHolder.setText(R.id.showCountView, String.valueOf(g.getSelectCount()));
            }
            // 修改总金额显示
            parentHolder.dealDetail.updateTotal();
        }
        // 更新购物车
        EventBus.getDefault().post(parentHolder.dealDetail.cart);
    }
}
