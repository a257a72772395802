/*
 * Plain RecyclerView holder that wraps a row view and keeps a reference to its owning
 * DayBillViewPurse.
 */
package com.brivevex.tutu.ui.customeview.purse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class DayBillPurseHolder extends RecyclerView.ViewHolder {
    final DayBillViewPurse purse;
    DayBillPurseHolder(DayBillViewPurse purse, View itemView) {
        super(itemView);
        this.purse = purse;
    }
}
