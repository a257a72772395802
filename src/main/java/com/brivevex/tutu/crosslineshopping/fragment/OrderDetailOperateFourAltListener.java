/*
 * Click handler that calls the detail fragment's operate with code 4 and the current order's id,
 * read at click time.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.View;

class OrderDetailOperateFourAltListener implements View.OnClickListener {
	final FragmentOrderDetail detailFragment;

	OrderDetailOperateFourAltListener(FragmentOrderDetail fragment) {
		detailFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		detailFragment.operate(detailFragment.order.getDmId(), 4);
	}
}
