/*
 * Forwards every touch on its view to the bill fragment's onTouch and returns that result, so the
 * fragment decides whether the event is consumed.
 */
package com.brivevex.tutu.ui;

import android.view.MotionEvent;
import android.view.View;

class BillTouchListener3 implements View.OnTouchListener {
  final FragmentMonthBill_ViewBinding binding;

  final FragmentMonthBill bill;

  BillTouchListener3(FragmentMonthBill_ViewBinding binding, FragmentMonthBill bill) {
    this.binding = binding;
    this.bill = bill;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return bill.onTouch(view, motionEvent);
  }
}
