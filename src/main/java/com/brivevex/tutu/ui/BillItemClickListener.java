/*
 * Forwards a click on a bill row's view to an AdapterView.OnItemClickListener, so list-style item
 * callbacks work for a holder-based list.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

class BillItemClickListener implements View.OnClickListener {
	final FragmentBill.BillViewHolder holder;
	final View view;
	final FragmentBill bill;
	final AdapterView.OnItemClickListener listener;

	BillItemClickListener(FragmentBill.BillViewHolder holder, FragmentBill bill,
	                      AdapterView.OnItemClickListener listener, View view) {
		this.holder = holder;
		this.bill = bill;
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The parent is passed as null and the holder's adapter position serves as both
			// position and id, so handlers must not rely on the parent.
			listener.onItemClick(null, view, holder.getAdapterPosition(), holder.getAdapterPosition());
		}
	}
}
