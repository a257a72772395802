/*
 * Touch listener whose only work is to call FragmentDayBill.onTouch; the boolean that call returns
 * tells Android whether the touch was consumed.
 */
package com.brivevex.tutu.ui;

import android.view.MotionEvent;
import android.view.View;

class DayBillTouchListener implements View.OnTouchListener {
    final FragmentDayBill_ViewBinding binding;
    final FragmentDayBill bill;

    DayBillTouchListener(FragmentDayBill_ViewBinding binding, FragmentDayBill bill) {
        this.binding = binding;
        this.bill = bill;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.bill.onTouch(view, event);
    }
}
