/*
 * Builds the rows in code and stores each row's index as its view tag, so a single onClick serves
 * every row. Each constructor sets just one of the two listener kinds, so an option tap reaches
 * one listener. The cancel row's tag is options.length, one past the last option index, which sets
 * it apart from the options. The window is anchored to the bottom, as wide as the screen and as
 * tall as its content.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet style option list: one row per option and a "取消" row under them.
 * Tapping an option reports its index; the dialog stays open, the listener closes it.
 * The cancel row closes the dialog itself; an OptionClickListener is then also told, with
 * position == options.length.
 */
public class ListDialog extends BaseDialog implements View.OnClickListener {

    /** Receives the index of the tapped option. */
    public interface PositionClickListener {
        void onPositionClick(int position);
    }

    /** Receives the index of the tapped option and the dialog, so it can dismiss it. */
    public interface OptionClickListener {
        void onPositionClick(int position, ListDialog dialog);
    }

    private static final int ROW_HEIGHT_DP = 50;
    private static final int DIVIDER_COLOR = 0xFFDDDDDD;
    private static final int TEXT_COLOR = 0xFF333333;

    private final String[] options;
    /**
     * Only one of the two listeners is set, by whichever constructor was used; the other stays
     * null.
     */
    private PositionClickListener positionListener;
    private OptionClickListener optionListener;

    public ListDialog(Context context, String[] options, PositionClickListener listener) {
        super(context);
        // A null array becomes an empty one, and the dialog then holds only the gap and the cancel
        // row.
        this.options = options == null ? new String[0] : options;
        this.positionListener = listener;
        initViews();
    }

    public ListDialog(Context context, String[] options, OptionClickListener listener) {
        super(context);
        this.options = options == null ? new String[0] : options;
        this.optionListener = listener;
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        for (int i = 0; i < options.length; i++) {
            // Dividers go only between options, so n options get n - 1 lines of 1 dp; three
            // options get two.
            if (i > 0) {
                root.addView(createDivider(context, 1));
            }
            TextView row = createRow(context, options[i]);
            row.setTag(i);
            row.setOnClickListener(this);
            root.addView(row);
        }
        // The gap between the options and the cancel row.
        root.addView(createDivider(context, 6));
        TextView cancelRow = createRow(context, "取消");
        // options.length can't clash with an option tag, because those run from 0 to
        // options.length - 1.
        cancelRow.setTag(options.length);
        cancelRow.setOnClickListener(this);
        root.addView(cancelRow);

        setContentView(root);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity, together with the width and height set below, makes the list span
            // the screen width at the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(TEXT_COLOR);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        // Every row, cancel included, has the same fixed height. At density 2, three options give
        // 4 rows of 100 px plus two 2 px dividers and a 12 px gap, which is 416 px.
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, ROW_HEIGHT_DP)));
        return row;
    }

    private View createDivider(Context context, int heightDp) {
        View divider = new View(context);
        divider.setBackgroundColor(DIVIDER_COLOR);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, heightDp)));
        return divider;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Every view with this listener is a row whose tag was set to an Integer in initViews, so
        // the cast holds.
        int position = (Integer) v.getTag();
        if (position == options.length) {
            // Cancel row.
            dismiss();
            if (optionListener != null) {
                optionListener.onPositionClick(position, this);
            }
            return;
        }
        // After an option tap the dialog stays shown, and only the listener can close it.
        if (positionListener != null) {
            positionListener.onPositionClick(position);
        }
        if (optionListener != null) {
            optionListener.onPositionClick(position, this);
        }
    }
}
