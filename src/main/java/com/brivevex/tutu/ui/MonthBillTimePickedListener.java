/*
 * Applies a month chosen in the picker to the month bill fragment: it shows the month in the
 * header, stores the picked time and shows loading. It then points the bill view that matches
 * billType at the new month and refreshes it.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.ui.picker.TimePickerListener;
import com.brivevex.tutu.utils.TimeUtils;

class MonthBillTimePickedListener implements TimePickerListener {
  final FragmentMonthBill bill;

  MonthBillTimePickedListener(FragmentMonthBill bill) {
    this.bill = bill;
  }

  @Override
  public void onTimePicked(long selectDate) {
    bill.txtDate.setText(TimeUtils.getFormatTime(selectDate, "yyyy年MM月"));
    bill.billDate = selectDate;
    bill.showLoading();
    // The bill views take the month as year and unpadded month joined by a dash, while the header
    // uses the padded year-month form; a billType outside the listed cases refreshes no view.
    switch (bill.billType) {
      case 3:
      case 4:
      case 5:
        bill.monthProRetRefBillView.setmSelectDate(TimeUtils.getFormatTime(bill.billDate, "yyyy-M"));
        bill.monthProRetRefBillView.refresh();
        break;
      case 2:
        //提现到账
        bill.dayWithdrawBillView.setmSelectDate(TimeUtils.getFormatTime(bill.billDate, "yyyy-M"));
        bill.dayWithdrawBillView.refresh();
        break;
      case 1:
      case 6:
        bill.monthCheConBillView.setmSelectDate(TimeUtils.getFormatTime(bill.billDate, "yyyy-M"));
        bill.monthCheConBillView.refresh();
        break;
      case 8:
      case 7:
        bill.monthConRetBillView.setmSelectDate(TimeUtils.getFormatTime(bill.billDate, "yyyy-M"));
        bill.monthConRetBillView.refresh();
        break;
    }
  }
}
