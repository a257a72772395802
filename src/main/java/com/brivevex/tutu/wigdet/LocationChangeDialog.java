/*
 * Lays out a title, a message, a check box and two buttons in code, then makes the dialog
 * non-cancelable. onClick reads the check box when a button is pressed and passes its state and
 * the dialog to that button's callback. When that callback is null the dialog dismisses itself, so
 * a missing callback can't leave a dialog that can't be closed. The window width is a fixed share
 * of the screen width, and the height follows the content.
 */
package com.brivevex.tutu.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asked when the fresh location differs from the cached one: switch to the new location or keep
 * the old one. A "不再提醒" check box is passed to both callbacks, which also get the dialog and
 * must dismiss it themselves. Back and outside touches don't close it, so one of the two buttons
 * always decides.
 */
public class LocationChangeDialog extends BaseDialog implements View.OnClickListener {

    public interface ChangeLocationCallback {
        void onChangeLoactionButtonClick(boolean dontRemindMeIsChecked, Dialog locationChangeDialog);
    }

    public interface RetainLocationCallback {
        void onRetainButtonClick(boolean dontRemindMeIsChecked, Dialog locationChangeDialog);
    }

    private static final int GREEN = 0xFF3BB44A;
    private static final int TEXT_COLOR = 0xFF333333;

    /**
     * Either callback may be null; onClick then simply closes the dialog for that button.
     */
    private final ChangeLocationCallback changeCallback;
    private final RetainLocationCallback retainCallback;
    /**
     * These are fields because onClick compares the clicked view with the buttons and reads the
     * box on each press.
     */
    private CheckBox dontRemindBox;
    private Button changeButton;
    private Button retainButton;

    public LocationChangeDialog(Context context, ChangeLocationCallback changeCallback,
                                RetainLocationCallback retainCallback) {
        super(context);
        this.changeCallback = changeCallback;
        this.retainCallback = retainCallback;
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, dp(8));

        TextView titleView = new TextView(context);
        titleView.setText("温馨提示");
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, matchWrap());

        TextView messageView = new TextView(context);
        messageView.setText("系统定位到您的位置发生了变化，是否切换到当前位置？");
        messageView.setTextColor(TEXT_COLOR);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setPadding(0, padding, 0, dp(8));
        root.addView(messageView, matchWrap());

        dontRemindBox = new CheckBox(context);
        dontRemindBox.setText("不再提醒");
        dontRemindBox.setTextColor(TEXT_COLOR);
        root.addView(dontRemindBox, matchWrap());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes both buttons to the right; retain is added first, so it sits to the
        // left of change.
        buttons.setGravity(Gravity.END);
        retainButton = createButton(context, "保持原位置");
        changeButton = createButton(context, "切换位置");
        buttons.addView(retainButton);
        buttons.addView(changeButton);
        root.addView(buttons, matchWrap());

        retainButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);

        setContentView(root);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 85% of the screen width, which is 918 px on a screen 1080 px wide.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button createButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(GREEN);
        // The transparent background leaves only the green text, in the style of a text button.
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Read once per click, so the value passed is the box's state at the moment the button is
        // pressed.
        boolean dontRemind = dontRemindBox.isChecked();
        if (v == changeButton) {
            if (changeCallback != null) {
                // When a callback exists the dialog is not dismissed here; closing it is left to
                // the callback.
                changeCallback.onChangeLoactionButtonClick(dontRemind, this);
            } else {
                // With no callback this button just closes the dialog, since back and outside
                // touches can't.
                dismiss();
            }
        } else if (v == retainButton) {
            if (retainCallback != null) {
                retainCallback.onRetainButtonClick(dontRemind, this);
            } else {
                dismiss();
            }
        }
    }
}
