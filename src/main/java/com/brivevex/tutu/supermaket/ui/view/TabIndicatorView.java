/*
 * A horizontal LinearLayout of tab titles that draws its own selection underline and a bottom
 * border. setPageOffset stores the current page and the swipe fraction toward the next page.
 * onDraw then interpolates the underline's edges and colour between those two titles. Colours come
 * from a custom TabColorizer when one is set, otherwise from the built-in IndicatorColors list.
 * Setting indicator colours directly drops any custom colorizer.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class TabIndicatorView extends LinearLayout {
    private final int bottomBorderHeight;
    private final Paint bottomBorderPaint;
    private final int defaultColor;
    private final int indicatorHeight;
    private final Paint indicatorPaint;
    private final IndicatorColors colorizer;

    private int currentPosition;
    private float positionOffset;

    private SlidingTabLayout.TabColorizer customColorizer;

    TabIndicatorView(Context context) {
        this(context, null);
    }

    TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout skips onDraw by default; without this call the underline and border would
        // never be drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;
        // The border colour is the theme's foreground colour with alpha 38 of 255, roughly 15
        // percent opacity.
        defaultColor = withAlpha(themeForegroundColor, (byte) 38);
        colorizer = new IndicatorColors();
        colorizer.setIndicatorColors(0xFF33B5E5);

        // With a height of 0, the border rectangle drawn at the end of onDraw spans from height to
        // height and covers no pixels.
        bottomBorderHeight = 0;
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultColor);
        // The underline is 3 dp thick, converted to pixels with the screen density, e.g. 9 px at
        // density 3.
        indicatorHeight = (int) (3 * density);
        indicatorPaint = new Paint();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        customColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        customColorizer = null;
        colorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setPageOffset(int pageIndex, float offset) {
        currentPosition = pageIndex;
        positionOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // A custom colorizer wins whenever one is set; setSelectedIndicatorColors clears it so
        // that the built-in list applies again.
        final SlidingTabLayout.TabColorizer typedValue = customColorizer != null ? customColorizer : colorizer;

        if (childCount > 0) {
            // currentPosition must be a valid child index here, since the selected title's left
            // and right edges are read directly.
            View selectedTitle = getChildAt(currentPosition);
            int lineStart = selectedTitle.getLeft();
            int lineEnd = selectedTitle.getRight();
            int color = typedValue.getIndicatorColor(currentPosition);

            // Interpolation happens only while swiping toward a tab that exists. For example, at
            // offset 0.25 from a title spanning 0 to 100 toward one spanning 100 to 220, lineStart
            // = 0.25*100 + 0.75*0 = 25 and lineEnd = 0.25*220 + 0.75*100 = 130.
            if (positionOffset > 0f && currentPosition < (getChildCount() - 1)) {
                int nextColor = typedValue.getIndicatorColor(currentPosition + 1);
                if (color != nextColor) {
                    // The next tab's colour is weighted by the offset, so the blend shifts fully
                    // to it as the offset nears 1.
                    color = blendColors(nextColor, color, positionOffset);
                }

                View nextTitle = getChildAt(currentPosition + 1);
                lineStart = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * lineStart);
                lineEnd = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * lineEnd);
            }

            indicatorPaint.setColor(color);

            // The underline fills the bottom indicatorHeight pixels of the strip, between the
            // interpolated edges.
            canvas.drawRect(lineStart, height - indicatorHeight, lineEnd, height,
                    indicatorPaint);
        }

        canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);
    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Mixes each RGB channel linearly, e.g. ratio 0.25 of red 200 with red 0 gives 50. The result
     * is opaque, because Color.rgb drops both inputs' alpha.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private static class IndicatorColors implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Colours repeat across tabs: with two colours, position 3 maps to index 3 % 2 = 1. At
            // least one colour must be set, or the modulo by zero length throws.
            return indicatorColors[position % indicatorColors.length];
        }

        /**
         * The varargs array is stored as passed, not copied.
         */
        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }
    }
}
