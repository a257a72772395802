/*
 * Turns a click on a MonthProRetRefBillViewPurse item row into an AdapterView.OnItemClickListener
 * callback, passing a null parent, the row view, and the holder's adapter position as both
 * position and id.
 */
package com.brivevex.tutu.ui.customeview.purse;

import android.view.View;
import android.widget.AdapterView;

class MonthProRetRefClickListener implements View.OnClickListener {
    final MonthProRetRefBillViewPurse.MonthProRetRefItemViewHolder holder;
    final MonthProRetRefBillViewPurse purse;
    final AdapterView.OnItemClickListener listener;
    final View itemView;

    MonthProRetRefClickListener(MonthProRetRefBillViewPurse.MonthProRetRefItemViewHolder holder, MonthProRetRefBillViewPurse purse, AdapterView.OnItemClickListener listener, View itemView) {
        this.holder = holder;
        this.purse = purse;
        this.listener = listener;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped; the position is read at click time, so it
        // tracks moves and is -1 for a detached holder, which onItemClick rejects.
        if (listener != null)
            listener.onItemClick(null, itemView, holder.getAdapterPosition(), holder.getAdapterPosition());
    }
}
