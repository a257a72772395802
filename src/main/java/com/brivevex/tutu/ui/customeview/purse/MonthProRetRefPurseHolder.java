/*
 * Header holder for MonthProRetRefBillViewPurse: it wraps the inflated header view, keeps its
 * owner, and binds no data or click handling.
 */
package com.brivevex.tutu.ui.customeview.purse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MonthProRetRefPurseHolder extends RecyclerView.ViewHolder {
    final MonthProRetRefBillViewPurse purse;
    MonthProRetRefPurseHolder(MonthProRetRefBillViewPurse purse, View itemView) {
        super(itemView);
        this.purse = purse;
    }
}
