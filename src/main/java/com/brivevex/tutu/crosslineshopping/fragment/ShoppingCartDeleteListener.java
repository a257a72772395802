/*
 * Click handler that deletes one cart row: it drops the goods from the cached cart map, removes it
 * from the selection with a total and settle-button update, removes the row from the list, marks
 * the cart as sliding and animating, then redraws the adapter.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.View;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.response.ResHTGoodsObj;

import java.util.Map;

class ShoppingCartDeleteListener implements View.OnClickListener {

	final int position;
	final FragmentShoppingCart.ProductAdapter cart;

	ShoppingCartDeleteListener(FragmentShoppingCart.ProductAdapter c, int p) {
		cart = c;
		position = p;
	}

	@Override
	public void onClick(View v) {
		Map<Long, ResHTGoodsObj> goods = (Map<Long, ResHTGoodsObj>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
		// The cached map is keyed by goods id, so the row's id picks the entry to drop.
		goods.remove(cart.cart.cartGoods.get(position).getGoodsId());
		CacheManager2.sharedInstance().put("haitao_shopping_cart", goods);
		if(cart.cart.selectedGoods.contains(cart.cart.cartGoods.get(position))) {
			cart.cart.selectedGoods.remove(cart.cart.cartGoods.get(position));
			cart.cart.updateTotal();
			cart.cart.settleAccountButton.setEnabled(!cart.cart.selectedGoods.isEmpty());
		}
		// Removal by index comes after the lookups above, since it shifts later rows down.
		cart.cart.cartGoods.remove(position);
		cart.cart.slideState = 1;
		cart.cart.animating = true;
		// An emptied cart calls refreshCartView before the adapter is notified.
		if(cart.cart.cartGoods.isEmpty()) {
			cart.cart.refreshCartView();
		}
		cart.notifyDataSetChanged();
	}
}
