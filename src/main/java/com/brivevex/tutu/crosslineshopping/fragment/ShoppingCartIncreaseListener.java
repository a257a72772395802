/*
 * Click handler for a cart row's plus control that raises the shown quantity by one, writes it to
 * the row's goods and any matching selected entry, saves it through updateGoodsNumber and
 * recomputes the total.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.View;

import com.brivevex.tutu.model.haitao.HtOrderGoods;

class ShoppingCartIncreaseListener implements View.OnClickListener {

	final FragmentShoppingCart.OrderItemHolder holder;
	final FragmentShoppingCart.ProductAdapter adapter;
	final int position;

	ShoppingCartIncreaseListener( FragmentShoppingCart.ProductAdapter a, FragmentShoppingCart.OrderItemHolder h, int p) {
		adapter = a;
		holder = h;
		position = p;
	}

	@Override
	public void onClick(View v) {
		// The count is parsed from the shown text, so that text must hold a whole number.
		int count = Integer.parseInt(holder.numberText.getText().toString()) + 1;
		// Any count above 1 re-enables the minus control, e.g. going from 1 to 2.
		if(count > 1) {
			holder.minusText.setEnabled(true);
		}
		HtOrderGoods goods_ =  adapter.cart.cartGoods.get(position);
		goods_.setNumber(count);
		if(adapter.cart.selectedGoods.contains(goods_)) {
			int p = adapter.cart.selectedGoods.indexOf(goods_);
			adapter.cart.selectedGoods.get(p).setNumber(count);
		}
		holder.numberText.setText(count + "");
		adapter.cart.updateGoodsNumber(goods_.getGoodsId(), count);
		adapter.cart.updateTotal();
	}
}
