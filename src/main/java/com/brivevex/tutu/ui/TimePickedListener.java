/*
 * Adds no behaviour to MonthBillTimePickedListener; it only passes the FragmentMonthBill to that
 * class's constructor.
 */
package com.brivevex.tutu.ui;

/**
 * Receives the month picked for the month bill and reloads the bill views for it (see
 * MonthBillTimePickedListener).
 */
class TimePickedListener extends MonthBillTimePickedListener {

    TimePickedListener(FragmentMonthBill bill) {
        super(bill);
    }
}
