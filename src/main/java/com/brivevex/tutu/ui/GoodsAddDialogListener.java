/*
 * Runs when the add button in GoodsCountDialog is pressed: it stores the dialog's goods in the
 * fragment's selectedGoods map under its DmId, shows the row's minus button and count, then
 * refreshes the cart and category list.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.wigdet.GoodsCountDialog;

class GoodsAddDialogListener implements GoodsCountDialog.AddButtonListener {
    final GoodsItemClickListener listener;

    GoodsAddDialogListener(GoodsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAddButtonClick(Goods currentGoods) {
        if (currentGoods != null) {
            listener.adapter.loader.fragment.selectedGoods.put(currentGoods.getDmId(), currentGoods);
            listener.holder.minusButton.setVisibility(View.VISIBLE);
            listener.holder.showCountView.setVisibility(View.VISIBLE);
            listener.holder.showCountView.setText(String.valueOf(currentGoods.getSelectCount()));
        }
        // Runs even when currentGoods is null, keeping the cart and category list in step with
        // selectedGoods.
        listener.adapter.loader.fragment.updateCart(null, false);
        if (listener.adapter.loader.fragment.categoryAdapter != null)
            listener.adapter.loader.fragment.categoryAdapter.notifyDataSetChanged();
    }
}
