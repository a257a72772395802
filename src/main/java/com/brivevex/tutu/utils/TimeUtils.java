/*
 * Formats millisecond times as text and shows a date-time picker dialog. Every formatter goes
 * through getFormatTime, which builds a new SimpleDateFormat in the default locale and time zone
 * on each call, so no formatter is shared between threads. formatDynamicListTime chooses a
 * relative or an absolute wording from the age of the time, while getCalendar and setDateAddMinus
 * do Calendar arithmetic. showTimePickDialog builds one NumberPicker per requested field through
 * addPicker. On confirm it writes the chosen values into a copy of the start calendar before
 * calling the listener.
 */
package com.brivevex.tutu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.brivevex.tutu.ui.picker.TimePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date/time formatting and a small date-time picker dialog.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    public static String getFormatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Date part ("yyyy-MM-dd") of a millisecond time. */
    public static String format(long millis) {
        return getFormatTime(millis, "yyyy-MM-dd");
    }

    /**
     * Time of a dynamic (post or comment): "刚刚", "N分钟前", "N小时前" within a day,
     * "昨天 HH:mm", "MM月dd日" in the same year, else "yyyy年MM月dd日".
     */
    public static String formatDynamicListTime(long millis) {
        long now = System.currentTimeMillis();
        // Positive for past times. A future time gives a negative diff, fails every relative check
        // below and is shown as a date.
        long diff = now - millis;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Integer division rounds down: 90 seconds gives 1分钟前, and 59 min 59 s gives 59分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar then = getCalendar(millis);
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            // Anything under 24 hours is shown in hours, even when it fell on the previous
            // calendar day; 23 h 10 min gives 23小时前.
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // From 24 hours on, the calendar day decides: a time on the day before today gets the 昨天
        // form, while two or more days back in the same year gets MM月dd日.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + getFormatTime(millis, "HH:mm");
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return getFormatTime(millis, "MM月dd日");
        }
        return getFormatTime(millis, "yyyy年MM月dd日");
    }

    public static Calendar getCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** Adds (or subtracts, for a negative amount) to the given Calendar field, e.g. Calendar.MONTH. */
    public static long setDateAddMinus(long millis, int field, int amount) {
        // Calendar.add keeps the other fields consistent: adding one Calendar.MONTH to 31 January
        // gives the last day of February, and a negative amount goes back.
        Calendar calendar = getCalendar(millis);
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    /** Picker starting at the current time, without a title. */
    public static void showTimePickDialog(Activity activity, boolean year, boolean month, boolean day,
                                          boolean hour, boolean minute, TimePickerListener listener) {
        showTimePickDialog(activity, Calendar.getInstance(), null, year, month, day, hour, minute, listener);
    }

    public static void showTimePickDialog(Activity activity, Calendar calendar, boolean year, boolean month,
                                          boolean day, boolean hour, boolean minute, TimePickerListener listener) {
        showTimePickDialog(activity, calendar, null, year, month, day, hour, minute, listener);
    }

    /**
     * Shows a dialog with one wheel for each enabled field (year, month, day, hour, minute),
     * starting at the given calendar. Fields that are not shown keep the calendar's value; seconds
     * are cleared. On confirm the listener receives the picked time in milliseconds.
     */
    public static void showTimePickDialog(Activity activity, Calendar calendar, String title,
                                          boolean year, boolean month, boolean day,
                                          boolean hour, boolean minute, final TimePickerListener listener) {
        // Nothing is shown for a missing or finishing activity, and the listener is then never
        // called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Works on a clone so the caller's calendar is never changed; a null calendar means the
        // current time.
        final Calendar picked = (Calendar) (calendar != null ? calendar.clone() : Calendar.getInstance());
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        // A wheel is created only for an enabled field; a null picker makes that field keep its
        // start value on confirm.
        final NumberPicker yearPicker = year ? addPicker(layout, 1970, 2100, picked.get(Calendar.YEAR)) : null;
        // The wheel shows 1 to 12 while Calendar months run 0 to 11, hence the +1 here and the -1
        // on confirm.
        final NumberPicker monthPicker = month ? addPicker(layout, 1, 12, picked.get(Calendar.MONTH) + 1) : null;
        final NumberPicker dayPicker = day ? addPicker(layout, 1, 31, picked.get(Calendar.DAY_OF_MONTH)) : null;
        final NumberPicker hourPicker = hour ? addPicker(layout, 0, 23, picked.get(Calendar.HOUR_OF_DAY)) : null;
        final NumberPicker minutePicker = minute ? addPicker(layout, 0, 59, picked.get(Calendar.MINUTE)) : null;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar result = (Calendar) picked.clone();
                        // Day is set to 1 before year and month change so the lenient Calendar
                        // can't roll over. With a start of 31 January and February picked, day 31
                        // would otherwise move the date into March.
                        result.set(Calendar.DAY_OF_MONTH, 1);
                        if (yearPicker != null) {
                            result.set(Calendar.YEAR, yearPicker.getValue());
                        }
                        if (monthPicker != null) {
                            result.set(Calendar.MONTH, monthPicker.getValue() - 1);
                        }
                        // Without a day wheel the start day is used and then clamped below; 31
                        // becomes 30 when April is picked.
                        int dayOfMonth = dayPicker != null ? dayPicker.getValue() : picked.get(Calendar.DAY_OF_MONTH);
                        // A day beyond the end of the picked month falls back to its last day.
                        result.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        if (hourPicker != null) {
                            result.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
                        }
                        if (minutePicker != null) {
                            result.set(Calendar.MINUTE, minutePicker.getValue());
                        }
                        // With a null listener the button only closes the dialog.
                        if (listener != null) {
                            listener.onTimePicked(result.getTimeInMillis());
                        }
                    }
                });
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    private static NumberPicker addPicker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamped into the wheel's range, so a start year after 2100 shows 2100.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Scrolling stops at the ends instead of wrapping from 12 back to 1.
        picker.setWrapSelectorWheel(false);
        // Width 0 with weight 1 gives every enabled wheel an equal share of the row.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }
}
