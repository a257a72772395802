/*
 * Click handler that calls the detail fragment's operate with code 4 and the current order's id,
 * read at click time.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.View;

class OrderDetailOperateFourListener implements View.OnClickListener {
	final FragmentOrderDetail detailFragment;

	OrderDetailOperateFourListener(FragmentOrderDetail fragment) {
		detailFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		detailFragment.operate(detailFragment.order.getDmId(), 4);
	}
}
