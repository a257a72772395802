/*
 * Click handler that calls the detail fragment's operate with code 5 and the current order's id,
 * read at click time.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.View;

class OrderDetailOperateFiveListener implements View.OnClickListener {
	final FragmentOrderDetail detailFragment;

	OrderDetailOperateFiveListener(FragmentOrderDetail fragment) {
		detailFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		detailFragment.operate(detailFragment.order.getDmId(), 5);
	}
}
