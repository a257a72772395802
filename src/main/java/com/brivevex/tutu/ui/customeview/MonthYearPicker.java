/*
 * Builds its whole view in code: a button bar and, below it, two NumberPickers with year and month
 * labels. The wheels start at the current year and month and do not accept keyboard input. Both
 * buttons share one MonthYearPickerClickListener that receives this fragment; the pickers and the
 * listener field are package-private, so classes in this package can read them. onStart widens the
 * dialog window to full width and docks it at the bottom.
 */
package com.brivevex.tutu.ui.customeview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brivevex.tutu.R;

import java.util.Calendar;

/**
 * 年月选择：a bottom dialog with a year wheel and a month wheel (1-12) and cancel / finish
 * buttons. Finish reports the chosen year and month through OnDateChangeListener (see
 * MonthYearPickerClickListener). The wheels start at the current month; years go back ten years.
 */
public class MonthYearPicker extends DialogFragment {
    /**
     * The year wheel spans the current year and the ten before it, eleven values in all.
     */
    private static final int YEARS_BACK = 10;

    OnDateChangeListener onDateChangedListener;
    NumberPicker yearPicker;
    NumberPicker monthPicker;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MonthYearPicker() {
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.onDateChangedListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog gets no title bar; the button bar takes its place.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // Button bar: cancel on the left, finish on the right.
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(padding, 0, padding, 0);
        MonthYearPickerClickListener clickListener = new MonthYearPickerClickListener(this);
        // The ids are what set the two buttons apart, since they share one listener.
        Button cancelButton = createButton("取消", R.id.btn_cancel, clickListener);
        Button finishButton = createButton("完成", R.id.btn_finish, clickListener);
        bar.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View space = new View(getActivity());
        // A zero-width view with weight 1 takes the free space, pushing the finish button to the
        // right edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(finishButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1 to match the 1-12 wheel.
        int currentMonth = now.get(Calendar.MONTH) + 1;

        yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(currentYear - YEARS_BACK);
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(currentYear);
        // The year wheel stops at its ends instead of wrapping from the current year back to the
        // oldest one.
        yearPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The month wheel keeps the default wrapping, so scrolling past 12 returns to 1.
        monthPicker.setValue(currentMonth);
        monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, padding, 0, padding);
        wheels.addView(yearPicker);
        // The labels come from string resources and sit after each wheel.
        wheels.addView(createLabel(getString(R.string.year)));
        wheels.addView(monthPicker);
        wheels.addView(createLabel(getString(R.string.month)));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private Button createButton(String text, int id, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setId(id);
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        return button;
    }

    private TextView createLabel(String text) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        label.setPadding(margin, 0, margin, 0);
        return label;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom of the screen.
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as an embedded view rather than as a
        // dialog.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            // Writing the attributes back applies them to the window.
            window.setAttributes(params);
        }
    }

    public interface OnDateChangeListener {
        void onDateChanged(int year, int month);
    }
}
