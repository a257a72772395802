/*
 * Applies a picked day to the day bill screen. The label shows the padded full date, the static
 * selectedDate keeps the millisecond value, and the bill view reloads with the unpadded "yyyy-M-d"
 * form of that day.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.utils.TimeUtils;

class DayBillDatePickListener implements TimePickDialog.TimePickerListener {
    final FragmentDayBill fragment;

    DayBillDatePickListener(FragmentDayBill fragmentDayBill) {
        fragment = fragmentDayBill;
    }

    @Override public void onTimePicked(long l) {
        fragment.txtDate.setText(TimeUtils.getFormatTime(l, "yyyy年MM月dd日"));
        FragmentDayBill.selectedDate = l;
        fragment.showLoading();
        fragment.dayBillView.setmSelectDate(TimeUtils.getFormatTime(FragmentDayBill.selectedDate, "yyyy-M-d"));
        fragment.dayBillView.refresh();
    }
}
