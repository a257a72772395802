/*
 * Click handler that opens the bridge activity for the current order, with extras naming the
 * orders list view as the source page, an operate code of 2 and the order's id.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.crosslineshopping.view.OrdersRecyclerView;

class OrderDetailOpenOrdersListener implements View.OnClickListener {
	final FragmentOrderDetail detailFragment;

	OrderDetailOpenOrdersListener(FragmentOrderDetail fragment) {
		detailFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent(detailFragment.getContext(),
				ActivityCompatBridge.class);
		in.putExtra("from_page", OrdersRecyclerView.class.getName());
		in.putExtra("operate", 2);
		in.putExtra("order_id", detailFragment.order.getDmId());
		// getContext is null when the fragment is detached, so this click needs an attached
		// fragment.
		detailFragment.getContext().startActivity(in);
	}
}
