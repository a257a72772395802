/*
 * Runs for GoodsCountDialog's minus button: it keeps the dialog's goods in selectedGoods while the
 * count is above zero, otherwise removes them and hides the row's minus and count views, then
 * refreshes the cart and category list.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.wigdet.GoodsCountDialog;

class GoodsMinusDialogListener implements GoodsCountDialog.MinusButtonListener {
    final GoodsItemClickListener listener;

    GoodsMinusDialogListener(GoodsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMinusButtonClick(Goods currentGoods) {
        if (currentGoods != null) {
            // e.g. a count of 2 is stored and shown as 2, while a count of 0 drops the DmId entry
            // from the map.
            if (currentGoods.getSelectCount() > 0) {
                listener.adapter.loader.fragment.selectedGoods.put(currentGoods.getDmId(), currentGoods);
                listener.holder.showCountView.setText(String.valueOf(currentGoods.getSelectCount()));
            } else {
                listener.adapter.loader.fragment.selectedGoods.remove(currentGoods.getDmId());
                listener.holder.minusButton.setVisibility(View.GONE);
                listener.holder.showCountView.setVisibility(View.GONE);
            }
        }
        listener.adapter.loader.fragment.updateCart(null, false);
        if (listener.adapter.loader.fragment.categoryAdapter != null)
            listener.adapter.loader.fragment.categoryAdapter.notifyDataSetChanged();
    }
}
