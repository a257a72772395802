/*
 * Builds a row of six text boxes inside a white frame with grey dividers, then lays a transparent
 * numeric EditText of the same height over the row. The EditText holds the real digits, and a
 * length filter caps them at six. On every change its watcher first redraws the boxes as dots and
 * then notifies the registered listener. Callers read, clear or focus the password through this
 * view, never through the inner field.
 */
package com.brivevex.tutu.wigdet.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-box payment password input. The digits go into a hidden number input laid over the boxes;
 * each box shows a dot for an entered digit. Every change is reported to onChanged, a complete
 * password additionally to onMaxLength.
 */
public class GridPasswordView extends FrameLayout {
    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "●";

    private final EditText inputView;
    private final TextView[] boxViews = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        // The stroke is one dp rounded to whole pixels but never thinner than 1 px, so a density
        // that rounds to 0 still draws a visible frame.
        frame.setStroke(Math.max(1, Math.round(density)), 0xFFCCCCCC);
        boxRow.setBackgroundDrawable(frame);
        // This is 44 dp in pixels, for example 132 px at density 3. The overlaid input uses the
        // same height, so a tap anywhere on the boxes lands in it.
        int boxHeight = Math.round(44 * density);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Dividers go only between boxes, so six boxes get five dividers; the outer frame
            // draws the edges.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFCCCCCC);
                boxRow.addView(divider, new LinearLayout.LayoutParams(Math.max(1, Math.round(density)),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF333333);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            boxViews[i] = box;
            // Width 0 with weight 1 splits whatever width the fixed-width dividers leave evenly
            // among the six boxes.
            boxRow.addView(box, new LinearLayout.LayoutParams(0, boxHeight, 1f));
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inputView = new EditText(context);
        // The number class brings up a digit keyboard, and the password variation masks the
        // field's own text; the boxes do all the visible rendering.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The six-character cap is what keeps showPassword's loop and the onMaxLength length check
        // within range.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setBackgroundDrawable(null);
        // Transparent text, no cursor, no background and no long-press make the field invisible,
        // while it still takes focus and key input over the boxes.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.setLongClickable(false);
        // The input is added after the box row, so it is drawn on top and receives touches first.
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));
        inputView.addTextChangedListener(new PasswordWatcher());
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    public void clearPassword() {
        // Setting empty text runs the watcher, which blanks every box and calls onChanged with an
        // empty string.
        inputView.setText("");
    }

    /**
     * Focuses the hidden input and opens the number keyboard.
     */
    public void forceInputViewGetFocus() {
        // The field is made focusable before requestFocus. If no InputMethodManager is returned,
        // the field is still focused but no keyboard is requested.
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner input, not this frame, takes the digits, so disabling only the frame would
        // leave the password editable.
        inputView.setEnabled(enabled);
    }

    private void showPassword(CharSequence password) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Box i shows a dot when at least i+1 characters exist. For "123", boxes 0 to 2 show
            // dots and boxes 3 to 5 are cleared.
            boxViews[i].setText(i < password.length() ? DOT : "");
        }
    }

    /**
     * onMaxLength has an empty default, so an implementer needs to override only onChanged.
     */
    public interface OnPasswordChangedListener {
        /**
         * After every change, with the digits entered so far.
         */
        void onChanged(String password);

        /**
         * When all six digits are entered.
         */
        default void onMaxLength(String password) {
        }
    }

    private class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The boxes are redrawn before any listener runs. A listener that calls clearPassword
            // re-enters this method and leaves every box blank.
            showPassword(s);
            String password = s.toString();
            if (listener != null) {
                listener.onChanged(password);
                // onMaxLength follows onChanged for the same change. With no listener set, only
                // the boxes update.
                if (password.length() == PASSWORD_LENGTH) {
                    listener.onMaxLength(password);
                }
            }
        }
    }
}
