/*
 * Non-instantiable holder that exposes the picker listener interface under this class's name.
 */
package com.brivevex.tutu.ui;

/**
 * Holder of the listener type of the time picker dialog; the dialog itself is built by
 * TimeUtils.showTimePickDialog.
 */
public final class TimePickDialog {

    /**
     * No instances are made; only the nested type is used.
     */
    private TimePickDialog() {
    }

    /**
     * Same contract as {@link com.brivevex.tutu.ui.picker.TimePickerListener}, under the name the
     * older screens use.
     */
    public interface TimePickerListener extends com.brivevex.tutu.ui.picker.TimePickerListener {
    }
}
