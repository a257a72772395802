/*
 * Builds its three child views in code and keeps the number in value, always within
 * minValue..maxValue because every path that sets it goes through clamp. Taps, held buttons and
 * typed text all end in setValueInternal, which redraws the field and tells the listener only when
 * the value really changes. setValue and the min/max setters redraw without telling it. Holding a
 * button starts a runnable that reposts itself, and the release listener or detaching from the
 * window stops it. The click and long-click listener classes drive the picker through the
 * package-private changeValueByOne and postChangeCurrentByOneFromLongPress.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;

import java.util.Locale;

/**
 * 数字选择器：an up button, an editable number and a down button. A tap steps the value by one
 * (NumberPickerClickListener), holding a button keeps stepping (NumberPickerLongClickListener),
 * and a typed number is taken when the field loses focus or "done" is pressed. Values wrap from
 * max back to min and the other way. setDataFormat(true) shows two digits ("05"), as for minutes.
 */
public class NumberPicker extends LinearLayout {
    /** Time between steps while a button is held. */
    private static final long LONG_PRESS_STEP_INTERVAL = 150L;

    private ImageButton incrementButton;
    private ImageButton decrementButton;
    /**
     * Package-private, unlike the buttons, so other classes in the package can reach the text
     * field.
     */
    EditText inputText;

    /**
     * Both bounds start at 0, so every value clamps to 0 until the bounds are set.
     */
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private boolean twoDigitFormat = false;
    private OnValueChangeListener onValueChangeListener;
    /**
     * One runnable is reused for every long press, so at most one stepping chain is pending.
     */
    private ChangeCurrentByOneRunnable changeCurrentByOneRunnable;

    public NumberPicker(Context context) {
        super(context);
        initView(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 48 dp in pixels, truncated; at density 3 the buttons are 144 px square.
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        OnClickListener clickListener = new NumberPickerClickListener(this);
        OnLongClickListener longClickListener = new NumberPickerLongClickListener(this);
        // Releasing a held button stops the repeated stepping.
        OnTouchListener releaseListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    removeChangeCurrentByOneFromLongPress();
                }
                // Returning false leaves the touch to the button, so its click and long-click
                // still fire.
                return false;
            }
        };

        incrementButton = new ImageButton(context);
        incrementButton.setId(R.id.np__increment);
        incrementButton.setImageResource(android.R.drawable.arrow_up_float);
        incrementButton.setBackgroundColor(Color.TRANSPARENT);
        incrementButton.setOnClickListener(clickListener);
        incrementButton.setOnLongClickListener(longClickListener);
        incrementButton.setOnTouchListener(releaseListener);
        addView(incrementButton, new LayoutParams(size, size));

        inputText = new EditText(context);
        inputText.setGravity(Gravity.CENTER);
        inputText.setSingleLine(true);
        inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputText.setBackgroundColor(Color.TRANSPARENT);
        inputText.setTextSize(18);
        inputText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Losing focus commits the typed text, for example when the user taps
                    // somewhere else.
                    validateInput();
                }
            }
        });
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateInput();
                    // clearFocus after validateInput makes the focus listener validate the same
                    // text again, but the value is already set, so the listener is not told twice.
                    // Returning true consumes the action.
                    hideSoftInput();
                    inputText.clearFocus();
                    return true;
                }
                return false;
            }
        });
        addView(inputText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        decrementButton = new ImageButton(context);
        decrementButton.setImageResource(android.R.drawable.arrow_down_float);
        decrementButton.setBackgroundColor(Color.TRANSPARENT);
        decrementButton.setOnClickListener(clickListener);
        decrementButton.setOnLongClickListener(longClickListener);
        decrementButton.setOnTouchListener(releaseListener);
        addView(decrementButton, new LayoutParams(size, size));

        // Shows the initial 0 before any bounds are set.
        updateInputText();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    public int getValue() {
        return value;
    }

    /**
     * Values outside min..max are clamped. The listener is not told about values set in code.
     */
    public void setValue(int value) {
        // Example: with min 1 and max 12, setValue(15) stores and shows 12.
        this.value = clamp(value);
        updateInputText();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Raising the minimum above the maximum pulls the maximum up with it, so clamp always has
        // minValue <= maxValue. With max 5, setMinValue(8) makes both bounds and the value 8.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        // The current value is re-clamped to the new bounds without telling the listener.
        value = clamp(value);
        updateInputText();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        value = clamp(value);
        updateInputText();
    }

    /**
     * true shows values with at least two digits, e.g. 5 as "05".
     */
    public void setDataFormat(boolean twoDigits) {
        this.twoDigitFormat = twoDigits;
        updateInputText();
    }

    /**
     * Steps one up or down, wrapping past the ends, and reports the change.
     */
    void changeValueByOne(boolean increment) {
        int newValue;
        if (increment) {
            // Example: in the range 0 to 59, 59 steps up to 0 and 0 steps down to 59.
            newValue = value >= maxValue ? minValue : value + 1;
        } else {
            newValue = value <= minValue ? maxValue : value - 1;
        }
        setValueInternal(newValue, true);
    }

    void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while it serves inputText, using the picker's window token.
        if (imm != null && imm.isActive(inputText)) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Starts stepping after delayMillis and keeps stepping until the button is released.
     */
    void postChangeCurrentByOneFromLongPress(boolean increment, long delayMillis) {
        if (changeCurrentByOneRunnable == null) {
            changeCurrentByOneRunnable = new ChangeCurrentByOneRunnable();
        } else {
            // Any pending step from an earlier press is removed first, so a new press never runs
            // two chains.
            removeCallbacks(changeCurrentByOneRunnable);
        }
        changeCurrentByOneRunnable.increment = increment;
        postDelayed(changeCurrentByOneRunnable, delayMillis);
    }

    private void removeChangeCurrentByOneFromLongPress() {
        if (changeCurrentByOneRunnable != null) {
            removeCallbacks(changeCurrentByOneRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the stepping so the runnable doesn't keep reposting after the view leaves its
        // window.
        removeChangeCurrentByOneFromLongPress();
        super.onDetachedFromWindow();
    }

    /**
     * Takes the typed number; empty or non-numeric text puts the current value back.
     */
    private void validateInput() {
        String text = inputText.getText().toString().trim();
        try {
            // Typed values are clamped. Text too large for an int also throws
            // NumberFormatException, and the current value is shown again.
            setValueInternal(clamp(Integer.parseInt(text)), true);
        } catch (NumberFormatException e) {
            // Redrawing replaces the unusable text with the current value.
            updateInputText();
        }
    }

    private void setValueInternal(int newValue, boolean notify) {
        int oldValue = value;
        value = clamp(newValue);
        updateInputText();
        // Clamping can leave the value unchanged, for example typing 80 with max 59 while the
        // value is already 59, and then no event is sent.
        if (notify && oldValue != value && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldValue, value);
        }
    }

    private int clamp(int v) {
        // Example: in the range 0 to 59, clamp(-3) is 0 and clamp(70) is 59.
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void updateInputText() {
        // inputText is null only before initView has created it.
        if (inputText == null) {
            return;
        }
        // Locale.US keeps ASCII digits whatever the device locale is; "%02d" pads 7 to "07" and
        // leaves 123 as "123".
        inputText.setText(twoDigitFormat ? String.format(Locale.US, "%02d", value) : String.valueOf(value));
    }

    private class ChangeCurrentByOneRunnable implements Runnable {
        boolean increment;

        @Override
        public void run() {
            changeValueByOne(increment);
            // The runnable reposts itself after each step, so stepping goes on every
            // LONG_PRESS_STEP_INTERVAL until removeCallbacks runs.
            postDelayed(this, LONG_PRESS_STEP_INTERVAL);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
