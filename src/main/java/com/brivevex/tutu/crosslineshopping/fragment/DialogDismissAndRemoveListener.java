/*
 * Click handler for a dialog button that closes the dialog, then asks the order-detail fragment to
 * remove the order whose numeric id was captured at construction.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissAndRemoveListener implements View.OnClickListener {
	final long orderId;
	final FragmentOrderDetail detailFragment;
	final Dialog dialog;

	DialogDismissAndRemoveListener(FragmentOrderDetail fragment, Dialog d, long id) {
		detailFragment = fragment;
		dialog = d;
		orderId = id;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The long id is passed as its decimal text, e.g. 1024 becomes "1024".
		detailFragment.removeOrder(String.valueOf(orderId));
	}
}
