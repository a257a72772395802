/*
 * Handles the confirm click of the category screen's add-to-cart dialog. It copies the dialog's
 * product into a new SubCartBean, saves it through DbUtils and closes the dialog. It then toasts
 * success, refreshes the category's cart count and broadcasts the refresh action so cart lists
 * reload.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.ToastUtils;

class CategoryAddCartClickListener implements android.view.View.OnClickListener {
    final ActivityShowCategory category;

    CategoryAddCartClickListener(ActivityShowCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        //购物车
        SubCartBean cartBean = new SubCartBean();
        cartBean.copy(category.addCartDialog.getData());
        DbUtils.addCart(cartBean);
        category.addCartDialog.dismiss();

        ToastUtils.getInstance().showToast(category, "添加购物车成功！");
        category.reflushCartCount();

        //刷新购物车列表
        category.sendBroadcast(new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA"));
    }
}
