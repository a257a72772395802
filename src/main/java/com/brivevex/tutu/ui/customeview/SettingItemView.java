/*
 * Builds its three children in code: a title sized to its text, a value stretched by weight 1 and
 * aligned right so it sits beside the arrow, and the arrow icon. Only android:text is read from
 * the layout attributes, and it becomes the title. setEnabled passes the state on to the text
 * views and dims the whole row.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;

/**
 * One row of a settings list: a title on the left (android:text of the layout), a value on the
 * right (setSettingItemCount) and an arrow. Disabled rows show greyed out and ignore clicks.
 */
public class SettingItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView countView;
    private final ImageView arrowView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(15 * density);
        setPadding(padding, 0, padding, 0);
        // 48 dp, e.g. 144 px at density 3.
        setMinimumHeight(Math.round(48 * density));
        setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countView.setTextColor(0xFF999999);
        countView.setSingleLine(true);
        countView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 takes all the space left after the title and arrow, which keeps
        // the arrow at the right edge.
        LayoutParams countParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        countParams.leftMargin = padding;
        addView(countView, countParams);

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.arrow_right_mine);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = Math.round(8 * density);
        addView(arrowView, arrowParams);

        if (attrs != null) {
            // Only android:text is read here; the other attributes on the tag are handled by
            // LinearLayout itself.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(array.getText(0));
            array.recycle();
        }
    }

    public void setSettingItemCount(String count) {
        countView.setText(count);
    }

    public String getSettingItemCount() {
        // Returns an empty string when no value was set.
        return countView.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Clickability follows the enabled state, so a disabled row takes no clicks. The 0.6 alpha
        // also greys the arrow, which has no enabled styling of its own.
        setClickable(enabled);
        titleView.setEnabled(enabled);
        countView.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.6f);
    }
}
