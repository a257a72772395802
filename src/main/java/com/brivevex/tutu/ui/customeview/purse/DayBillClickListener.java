/*
 * Turns a click on a day bill row into an AdapterView.OnItemClickListener callback, passing a null
 * parent, the row view, and the holder's adapter position as both position and id.
 */
package com.brivevex.tutu.ui.customeview.purse;

import android.view.View;
import android.widget.AdapterView;

class DayBillClickListener implements View.OnClickListener {
    final DayBillViewPurse.DayBillViewHolder holder;
    final DayBillViewPurse purse;
    final AdapterView.OnItemClickListener listener;
    final View itemView;

    DayBillClickListener(DayBillViewPurse.DayBillViewHolder holder, DayBillViewPurse purse, AdapterView.OnItemClickListener listener, View itemView) {
        this.holder = holder;
        this.purse = purse;
        this.listener = listener;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped; the position is read at click time, so it
        // tracks moves and is -1 for a detached holder.
        if (listener != null)
            listener.onItemClick(null, itemView, holder.getAdapterPosition(), holder.getAdapterPosition());
    }
}
