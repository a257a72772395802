/*
 * Reads the background that the superclass constructor applied from the layout or style, and takes
 * its colour if it is a single ColorDrawable. It then replaces it with a GradientDrawable of that
 * colour and centres the text both ways.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView drawn on a rounded rectangle. A plain colour background set in the layout keeps its
 * colour and gets the rounded corners; otherwise a light grey rounded box is used.
 */
public class RoundedTextView extends TextView {

    public RoundedTextView(Context context) {
        this(context, null);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        Drawable background = getBackground();
        // A background that is not a plain colour, such as a selector or an image, is dropped in
        // favour of the grey.
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xFFF0F0F0;
        GradientDrawable rounded = new GradientDrawable();
        rounded.setColor(color);
        // 4 dp, e.g. 12 px at density 3.
        rounded.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(rounded);
    }
}
