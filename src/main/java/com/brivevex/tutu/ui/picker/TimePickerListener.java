package com.brivevex.tutu.ui.picker;

/**
 * Receives the time chosen in the time picker dialog (TimeUtils.showTimePickDialog).
 */
public interface TimePickerListener {

    /**
     * @param selectDate the picked time in milliseconds
     */
    void onTimePicked(long selectDate);
}
