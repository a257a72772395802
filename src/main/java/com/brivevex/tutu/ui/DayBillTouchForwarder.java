/*
 * Passes each touch event straight to the day-bill fragment's onTouch and returns its answer, so
 * the fragment alone decides whether the event is consumed.
 */
package com.brivevex.tutu.ui;

import android.view.MotionEvent;
import android.view.View;

class DayBillTouchForwarder implements View.OnTouchListener {
    final FragmentDayBill_ViewBinding binding;
    final FragmentDayBill bill;

    DayBillTouchForwarder(FragmentDayBill_ViewBinding binding, FragmentDayBill bill) {
        this.binding = binding;
        this.bill = bill;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.bill.onTouch(view, event);
    }
}
