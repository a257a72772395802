/*
 * Plain RecyclerView holder that wraps a row view and keeps a reference to its owning
 * MonthCheConBillViewPurse, with no views or click handling of its own.
 */
package com.brivevex.tutu.ui.customeview.purse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MonthCheConPurseHolder extends RecyclerView.ViewHolder {
    final MonthCheConBillViewPurse purse;

    MonthCheConPurseHolder(MonthCheConBillViewPurse purse, View itemView) {
        super(itemView);
        this.purse = purse;
    }
}
