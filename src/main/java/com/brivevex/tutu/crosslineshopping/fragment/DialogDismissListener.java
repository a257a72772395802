/*
 * Click handler that dismisses the dialog it was given and does nothing else, leaving the
 * order-detail fragment untouched.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final FragmentOrderDetail detailFragment;
	final Dialog dialog;

	DialogDismissListener(FragmentOrderDetail fragment, Dialog d) {
		detailFragment = fragment;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
