/*
 * Touch handler for a cart row's check box that, when the finger lifts, flips the box and brings
 * the cart's selected list, settle button, both select-all boxes, selection state and total into
 * line. Returning true for every event consumes it, so the check box's own touch handling does not
 * also toggle it.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.brivevex.tutu.model.haitao.HtOrderGoods;

class ShoppingCartCheckTouchListener implements View.OnTouchListener {
	final FragmentShoppingCart.ProductAdapter adapter;
	final FragmentShoppingCart.OrderItemHolder holder;
	final int position;

	ShoppingCartCheckTouchListener(FragmentShoppingCart.ProductAdapter a, FragmentShoppingCart.OrderItemHolder h, int p) {
		adapter = a;
		holder = h;
		position = p;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP acts; down and move events are swallowed without change.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			holder.selectCheck.setChecked(!holder.selectCheck.isChecked());
			if(holder.selectCheck.isChecked()) {
				HtOrderGoods goods =  adapter.cart.cartGoods.get(position);
				// The contains check keeps the same goods from entering the selected list twice.
				if(!adapter.cart.selectedGoods.contains(goods)) {
					adapter.cart.selectedGoods.add(goods);
				}
			} else {
				adapter.cart.selectedGoods.remove(adapter.cart.cartGoods.get(position));
			}
			adapter.cart.settleAccountButton.setEnabled(!adapter.cart.selectedGoods.isEmpty());
			// Both select-all boxes are ticked only when every cart item is selected, e.g. 3 of 3.
			adapter.cart.mSelectAllCheck.setChecked(adapter.cart.cartGoods.size() == adapter.cart.selectedGoods.size());
			adapter.cart.mSelectAllCheck_.setChecked(adapter.cart.cartGoods.size() == adapter.cart.selectedGoods.size());
			// selectState becomes 2 for a partial selection; a full selection leaves it as it was.
			if(adapter.cart.cartGoods.size() != adapter.cart.selectedGoods.size()) {
				adapter.cart.selectState = 2;
			}
			adapter.cart.updateTotal();
		}
		return true;
	}
}
