/*
 * Relays touch events from a view to FragmentDayBill.onTouch and returns that method's result
 * unchanged, so consumption is decided in the fragment.
 */
package com.brivevex.tutu.ui;

import android.view.MotionEvent;
import android.view.View;

class DayBillTouchRelay implements View.OnTouchListener {
    final FragmentDayBill_ViewBinding binding;
    final FragmentDayBill bill;

    DayBillTouchRelay(FragmentDayBill_ViewBinding binding, FragmentDayBill bill) {
        this.binding = binding;
        this.bill = bill;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.bill.onTouch(view, event);
    }
}
