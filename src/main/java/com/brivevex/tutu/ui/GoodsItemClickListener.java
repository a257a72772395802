/*
 * One listener per goods row, shared by its add button, minus button and image. Add and minus
 * change the row's entry in the fragment's selectedGoods map (keyed by DmId), update the row's
 * count views, then call updateCart and refresh the category adapter. Tapping the image opens a
 * GoodsCountDialog whose add and minus callbacks reach back through this listener to the same
 * holder and map.
 */
package com.brivevex.tutu.ui;

import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.wigdet.GoodsCountDialog;

class GoodsItemClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;
    final FragmentGoodsList.GoodsViewHolder holder;
    final Goods goods;

    GoodsItemClickListener(GoodsListAdapter adapter, FragmentGoodsList.GoodsViewHolder holder,
                         Goods goods) {
        this.adapter = adapter;
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minusBtn:
                // Minus on goods that are not in the map changes no count but still refreshes the
                // cart.
                Goods selectedGoods = adapter.loader.fragment.selectedGoods.get(goods.getDmId());
                if (selectedGoods != null) {
                    // At count 1 the entry is removed instead of being set to 0 and the minus
                    // button and count hide; e.g. 3 becomes 2 and stays visible, while 1 drops the
                    // goods from the selection.
                    if (1 == selectedGoods.getSelectCount()) {
                        adapter.loader.fragment.selectedGoods.remove(selectedGoods.getDmId());
                        holder.minusButton.setVisibility(View.GONE);
                        holder.showCountView.setVisibility(View.GONE);
                    } else {
                        selectedGoods.setSelectCount(selectedGoods.getSelectCount() - 1);
                        holder.showCountView.setText("" + selectedGoods.getSelectCount());
                    }
                }
                adapter.loader.fragment.updateCart(v, false);
                if (adapter.loader.fragment.categoryAdapter != null)
                    adapter.loader.fragment.categoryAdapter.notifyDataSetChanged();
                break;
            case R.id.addBtn:
                holder.minusButton.setVisibility(View.VISIBLE);
                holder.showCountView.setVisibility(View.VISIBLE);
                selectedGoods = adapter.loader.fragment.selectedGoods.get(goods.getDmId());
                if (selectedGoods != null) {
                    selectedGoods.setSelectCount(selectedGoods.getSelectCount() + 1);
                } else {
                    // The first add stores the result of goods.clone() with count 1 rather than
                    // the list item itself, and later adds increment that stored entry.
                    selectedGoods = (Goods) goods.clone();
                    selectedGoods.setSelectCount(1);
                }
                adapter.loader.fragment.selectedGoods.put(selectedGoods.getDmId(), selectedGoods);
                holder.showCountView.setText("" + selectedGoods.getSelectCount());
                // true is passed to updateCart only on add; minus and both dialog callbacks pass
                // false.
                adapter.loader.fragment.updateCart(v, true);
                if (adapter.loader.fragment.categoryAdapter != null)
                    adapter.loader.fragment.categoryAdapter.notifyDataSetChanged();
                break;
            case R.id.headImageView:
                selectedGoods = adapter.loader.fragment.selectedGoods.get(goods.getDmId());
                // The dialog starts from the selected entry when there is one, so it opens with
                // the current count; otherwise it starts from the plain list item.
                GoodsCountDialog dialog = new GoodsCountDialog(adapter.loader.fragment.activity, selectedGoods == null ?
                        goods : selectedGoods, new GoodsAddDialogListener(this), new GoodsMinusDialogListener(this));
                Window win = dialog.getWindow();
                Display display = adapter.loader.fragment.activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = win.getAttributes();
                // Sized to 75% of screen height and 90% of width, e.g. a 1920 by 1080 display
                // gives a 1440 by 972 pixel window.
                params.height = (int) (display.getHeight() * 0.75);
                params.width = (int) (display.getWidth() * 0.90);
                win.setAttributes(params);
                // setCancelable(false) keeps the back key from dismissing the dialog.
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
    }
}
