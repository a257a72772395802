/*
 * Confirms the search screen's add-to-cart dialog. It copies selectedProduct into a new
 * SubCartBean, stores it with DbUtils, closes the dialog and redraws the product list. It then
 * toasts success and broadcasts the refresh action for cart lists.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.ToastUtils;

class SearchAddCartClickListener implements android.view.View.OnClickListener {
    final ActivitySMSearch search;

    SearchAddCartClickListener(ActivitySMSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        //添加购物车
        SubCartBean cartBean = new SubCartBean();
        cartBean.copy(search.selectedProduct);
        DbUtils.addCart(cartBean);
        search.addCartDialog.dismiss();
        search.productAdapter.notifyDataSetChanged();
        ToastUtils.getInstance().showToast(search, "添加购物车成功！");

        //刷新购物车列表
        search.sendBroadcast(new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA"));
    }
}
