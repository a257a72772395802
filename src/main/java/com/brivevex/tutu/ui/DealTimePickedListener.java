/*
 * Stores a picked timestamp in the deal detail's deliveryTime and shows it in deliveryTimeView
 * formatted as yyyy-MM-dd HH:mm.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.ui.picker.TimePickerListener;

import java.sql.Date;
import java.text.SimpleDateFormat;

class DealTimePickedListener implements TimePickerListener {
    final FragmentPersonDealDetail dealDetail;

    DealTimePickedListener(FragmentPersonDealDetail dealDetail) {
        this.dealDetail = dealDetail;
    }

    @Override
    public void onTimePicked(long timestamp) {
        dealDetail.deliveryTime = timestamp;
        // Formats in the device's default time zone; for example 0 shows as 1970-01-01 08:00 in
        // UTC+8.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(timestamp);
        String timeString = format.format(date);
        dealDetail.deliveryTimeView.setText(timeString);
    }
}
