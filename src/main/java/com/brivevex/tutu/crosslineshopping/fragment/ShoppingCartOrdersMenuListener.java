/*
 * Toolbar menu listener that opens the orders list activity for any menu item tapped and reports
 * the click as handled by returning true.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.brivevex.tutu.crosslineshopping.activity.ActivityOrdersList;

class ShoppingCartOrdersMenuListener implements Toolbar.OnMenuItemClickListener {
	final FragmentShoppingCart cart;

	ShoppingCartOrdersMenuListener(FragmentShoppingCart fragment) {
		cart = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent it = new Intent(cart.getContext(), ActivityOrdersList.class);
		cart.startActivity(it);
		return true;
	}
}
