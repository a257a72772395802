/*
 * Click handler that passes the detail fragment's current order id to its invokeOrder, reading the
 * order at click time.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.View;

class OrderDetailInvokeAltListener implements View.OnClickListener {
	final FragmentOrderDetail detailFragment;

	OrderDetailInvokeAltListener(FragmentOrderDetail fragment) {
		detailFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Because the order is read now, a replaced order on the fragment is the one used.
		detailFragment.invokeOrder(detailFragment.order.getDmId());
	}
}
