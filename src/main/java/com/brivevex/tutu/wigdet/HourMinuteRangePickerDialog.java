/*
 * Dialog with two hour-and-minute pickers for picking a start and an end time of day. The Builder
 * collects values in Params, and create() applies them to a new dialog before any views exist.
 * onCreate later inflates the layout and calls initNow, initViews, setupButtons and setDate, in
 * that order, using the stored values. The start time lives in hourPicker2 and minutePicker2, and
 * the end time in hourPicker and minutePicker. The getters write the picker values back into the
 * stored calendars. Helper listeners size the dividers after layout, a handler moves them, and
 * buttons without a listener dismiss the dialog.
 */
package com.brivevex.tutu.wigdet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HourMinuteRangePickerDialog extends BaseDialog implements NumberPicker.OnValueChangeListener {

    /**
     * Static, so every instance shares it, and each Builder constructor overwrites it with the
     * context it is given.
     */
    static protected Activity activity;

    /**
     * Layout items
     */
    protected NumberPicker hourPicker;
    protected NumberPicker minutePicker;
    protected NumberPicker hourPicker2;
    protected NumberPicker minutePicker2;
    protected Button rightButton;
    protected Button leftButton;
    /**
     * Dividers whose width DividerWidthListener sets and whose vertical position
     * PickerOffsetHandler sets.
     */
    protected ImageView dividerTop;
    protected ImageView dividerBottom;

    /**
     * initNow replaces endYear, maxYear, month and day with the current date; startYear keeps
     * 1900.
     */
    protected int startYear = 1900;
    protected int endYear = 2100;
    protected int maxYear = 2100;
    protected int month = 12;
    protected int day = 1;

    /**
     * Layout properties
     */
    protected CharSequence rightText;
    protected CharSequence leftText;
    protected CharSequence title;
    protected Calendar startCalendar;
    protected Calendar endCalendar;
    /**
     * A null listener makes setupButtons fall back to dismissListener.
     */
    protected View.OnClickListener rightListener;
    protected View.OnClickListener leftListener;

    private final View.OnClickListener dismissListener = new DismissClickListener(this);
    /**
     * Month numbers as strings, split into 30-day and 31-day months; February is in neither list.
     */
    protected String[] shortMonths = {"4", "6", "9", "11"};
    protected String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
    /**
     * Arrays.asList returns fixed-size views backed by the arrays, so writes to an array show
     * through its list.
     */
    protected final List<String> longMonthList = Arrays.asList(longMonths);
    protected final List<String> shortMonthList = Arrays.asList(shortMonths);
    // moves the divider images to the offsets carried in the message
    @SuppressLint("HandlerLeak")
    protected Handler handler = new PickerOffsetHandler(this);


    protected HourMinuteRangePickerDialog(Context context) {
        super(context);
    }

    /**
     * Returns the calendar's epoch milliseconds from getTimeInMillis.
     */
    public static long getFormatTime(Calendar calendar) {
        DecimalFormat format = new DecimalFormat("00");
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);
        return calendar.getTimeInMillis();
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest whole number; at density 1.5, 3 becomes 4.5 + 0.5 = 5.
     */
    public static int pixelsToDip(Resources resources, int pixels) {
        final float scale = resources.getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView, because Android rejects window
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.double_hours_minutes_picker_dlg_layout);
        // Order matters: initViews needs the inflated layout, setupButtons and setDate need the
        // views it finds, and setDate reads the calendars stored by Params.apply.
        initNow();
        initViews();
        setupButtons();
        setDate(startCalendar, endCalendar);
        // Hook for subclasses, called once the views, buttons and times are all in place.
        onSetupComplete();
    }

    protected void initNow() {
        try {
            Calendar c = Calendar.getInstance();
            endYear = c.get(Calendar.YEAR);
            maxYear = endYear;
            Log.v("tag", "END_YEAR----------" + maxYear);
            // Calendar.MONTH is zero-based, hence the + 1; for a date in March, MONTH is 2 and
            // month becomes 3.
            month = c.get(Calendar.MONTH) + 1;
            Log.v("tag", "NOW_MOUTH----------" + month);
            day = c.get(Calendar.DATE);
            Log.v("tag", "NOW_DAY----------" + day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onSetupComplete() {
    }

    private void setupButtons() {
        // A button whose listener is null gets dismissListener, so a click on it closes the
        // dialog.
        if (leftListener != null) {
            leftButton.setOnClickListener(leftListener);
        } else {
            leftButton.setOnClickListener(dismissListener);
        }
        if (rightListener != null) {
            rightButton.setOnClickListener(rightListener);
        } else {
            rightButton.setOnClickListener(dismissListener);
        }

    }

    private void initViews() {
        hourPicker = (NumberPicker) findViewById(R.id.numberPicker_hour);
        // Both hour pickers span 0 to 23 and both minute pickers span 0 to 59.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);


        hourPicker2 = (NumberPicker) findViewById(R.id.numberPicker_hour2);
        hourPicker2.setMaxValue(23);
        hourPicker2.setMinValue(0);
        hourPicker2.setFocusableInTouchMode(true);


        minutePicker = (NumberPicker) findViewById(R.id.numberPicker_minute);
        minutePicker.setDataFormat(true);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);


        minutePicker2 = (NumberPicker) findViewById(R.id.numberPicker_minute2);
        minutePicker2.setDataFormat(true);
        minutePicker2.setMinValue(0);
        minutePicker2.setMaxValue(59);
        minutePicker2.setFocusable(true);
        minutePicker2.setFocusableInTouchMode(true);


        dividerTop = (ImageView) findViewById(R.id.picker_bg_divider_top);
        dividerBottom = (ImageView) findViewById(R.id.picker_bg_divider_bottom);


        // update divider width
        final RelativeLayout container = (RelativeLayout) findViewById(R.id.linearLayout_pickers_container);
        ViewTreeObserver observer = container.getViewTreeObserver();
        // Widths are known only after layout, so the divider width is set from a global layout
        // callback rather than here.
        observer.addOnGlobalLayoutListener(new DividerWidthListener(this, container));
        rightButton = (Button) findViewById(R.id.date_select_button_right);

        // A button is made visible only when text was supplied; otherwise it keeps the visibility
        // from the layout.
        if (rightText != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        }

        leftButton = (Button) findViewById(R.id.date_select_button_left);
        if (leftText != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
        }
        TextView title_text = ((TextView) findViewById(R.id.title));
        // title is null when setTitle was never called before onCreate.
        title_text.setText(title);

    }

    /**
     * Override, so that HourMinuteRangePickerDialog title is configurable.
     *
     * @param title to set
     */
    @Override
    public void setTitle(CharSequence title) {
        // Only stores the title without calling super; it reaches the screen when initViews runs
        // in onCreate, so a later call changes nothing shown.
        this.title = title;
    }

    /**
     * Set right button text and click listener
     *
     * @param text     to set
     * @param listener to set, set to null, to dismiss dialog
     */
    private void setRightButton(CharSequence text, View.OnClickListener listener) {
        rightText = text;
        rightListener = listener;
    }

    /**
     * Set left button text and click listener
     *
     * @param text     to set
     * @param listener to set, set to null, to dismiss dialog
     */
    private void setLeftButton(CharSequence text, View.OnClickListener listener) {
        leftText = text;
        leftListener = listener;
    }

    /**
     * Set the start and end times shown by the pickers
     * Could both be null or not null at the same time, but not one only
     *
     * @param selectedDate  start time to set or null
     * @param selectedDate2 end time to set or null
     */
    public HourMinuteRangePickerDialog setDate(Calendar selectedDate, Calendar selectedDate2) {
        if (selectedDate != null || selectedDate2 != null) {
            // Needs the pickers from initViews, so it works only once onCreate has run. The start
            // time goes to the second picker pair and the end time to the first; for a start of
            // 08:30 and an end of 17:45, hourPicker2 shows 8, minutePicker2 shows 30, hourPicker
            // shows 17 and minutePicker shows 45.
            int hour = selectedDate.get(Calendar.HOUR_OF_DAY);
            int minute = selectedDate.get(Calendar.MINUTE);
            int hour2 = selectedDate2.get(Calendar.HOUR_OF_DAY);
            int minute2 = selectedDate2.get(Calendar.MINUTE);
            hourPicker2.setValue(hour);
            minutePicker2.setValue(minute);
            hourPicker.setValue(hour2);
            minutePicker.setValue(minute2);
        }
        return this;
    }

    /**
     * Get selected end time
     *
     * @return selected end time
     */
    public Calendar getEndCalendar() {
        // Changes and returns the stored end calendar object itself; its date fields stay as they
        // were and only the hour and minute change.
        endCalendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        endCalendar.set(Calendar.MINUTE, minutePicker.getValue());
        return endCalendar;
    }

    private void setEndCalendar(Calendar endCalendar) {
        this.endCalendar = endCalendar;
    }

    /**
     * Get selected start time
     *
     * @return selected start time
     */
    public Calendar getStartCalendar() {
        // Same as getEndCalendar, but reads the second picker pair, which holds the start time.
        startCalendar.set(Calendar.HOUR_OF_DAY, hourPicker2.getValue());
        startCalendar.set(Calendar.MINUTE, minutePicker2.getValue());
        return startCalendar;
    }

    private void setStartCalendar(Calendar startCalendar) {
        this.startCalendar = startCalendar;
    }

    /**
     * Inner class, holding creation interface values
     */
    public static class Params {

        public final Context context;
        public CharSequence title;
        public int icon;
        public Calendar startCalendar;
        public Calendar endCalendar;

        public View.OnClickListener positiveListener;
        public CharSequence positiveText;

        protected CharSequence negativeText;
        protected View.OnClickListener negativeListener;

        public Params(Context context) {
            this.context = context;
            // The one-argument constructor sets both times to the current moment.
            this.startCalendar = Calendar.getInstance();
            this.endCalendar = Calendar.getInstance();
        }

        public Params(Context context, Calendar startCalendar, Calendar calendar) {
            this.context = context;
            this.startCalendar = startCalendar;
            this.endCalendar = calendar;
        }

        public void apply(HourMinuteRangePickerDialog dialog) {
            if (title != null) {
                dialog.setTitle(title);
            }

            // Only non-null values are applied. Text given with a null listener still sets the
            // button, and setupButtons then makes that button dismiss the dialog.
            if (positiveText != null) {
                dialog.setRightButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setLeftButton(negativeText, negativeListener);
            }
            if (startCalendar != null) {
                dialog.setStartCalendar(startCalendar);
            }
            if (endCalendar != null) {
                dialog.setEndCalendar(endCalendar);
            }
        }
    }

    /**
     * Builder class for HourMinuteRangePickerDialog
     */
    public static class Builder {

        private final Params params;

        public Builder(Context context) {
            // The context must be an Activity, or the cast throws ClassCastException; the theme is
            // set on that activity itself.
            activity = (Activity) context;
            activity.setTheme(R.style.SampleTheme_Light_WrapWidth);
            this.params = new Params(context);
        }

        public Builder(Context context, Calendar calendar, Calendar calendar2) {
            activity = (Activity) context;
            activity.setTheme(R.style.SampleTheme_Light_WrapWidth);
            this.params = new Params(context, calendar, calendar2);
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setIcon(int resId) {
            params.icon = resId;
            return this;
        }

        /**
         * Set positive button values
         *
         * @param text     to set, or null
         * @param listener to set, or null
         * @return Builder
         */
        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        /**
         * Set negative button values
         *
         * @param text     to set, or null
         * @param listener to set, or null
         * @return Builder
         */
        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        /**
         * Create new HourMinuteRangePickerDialog instance and apply set values
         *
         * @return new instance of HourMinuteRangePickerDialog
         */
        public HourMinuteRangePickerDialog create() {
            // The dialog's views do not exist yet; apply only stores values that onCreate uses
            // later.
            HourMinuteRangePickerDialog dialog = new HourMinuteRangePickerDialog(params.context);
            params.apply(dialog);
            return dialog;
        }

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == this.hourPicker2) {

        } else if (picker == this.minutePicker2) {

        } else {

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
