/*
 * Builds a title TextView and a content TextView in code. Only android:text is read from the
 * layout, and it becomes the title, which hides when that text is empty. The content is filled
 * later with setContent, either as given or as a numbered list.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled block of text, title above content: coupon rules, validity and notes on the coupon
 * detail pages. The title is the layout's android:text.
 */
public class VerticalItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public VerticalItemView(Context context) {
        this(context, null);
    }

    public VerticalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(15 * density);
        setPadding(padding, Math.round(10 * density), padding, Math.round(10 * density));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(0xFF333333);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(0xFF666666);
        // Adds 4 dp between lines on top of the normal line height.
        contentView.setLineSpacing(4 * density, 1f);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = Math.round(6 * density);
        addView(contentView, contentParams);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = array.getText(0);
            array.recycle();
            titleView.setText(title);
        }
        // Hides the title when the layout gave no text, so the content starts right at the top
        // padding.
        titleView.setVisibility(titleView.getText().length() > 0 ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * One numbered line per entry: "1. ...", "2. ...". Empty entries are skipped.
     */
    public void setContent(String[] lines) {
        // Numbers count only the kept lines: {"a", " ", "b "} gives "1. a\n2. b". A null array, or
        // one whose entries are all blank, clears the text.
        StringBuilder builder = new StringBuilder();
        int number = 1;
        if (lines != null) {
            for (String line : lines) {
                if (line == null || line.trim().length() == 0) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(number++).append(". ").append(line.trim());
            }
        }
        contentView.setText(builder.toString());
    }
}
