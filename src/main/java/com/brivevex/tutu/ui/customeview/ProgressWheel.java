/*
 * Draws a ring-shaped progress indicator entirely in onDraw: a full rim circle, then an arc whose
 * sweep equals progress in degrees, then an optional centred label. onSizeChanged fits a square
 * circleBounds inside the padding, and both the arcs and the label use it, so nothing is drawn in
 * place until the view has a size. The setters clamp or normalise their input and call invalidate
 * to redraw.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator used over uploading pictures: a grey rim, a coloured arc of
 * {@code progress} degrees (0-360) clockwise from the top, and a text (e.g. "45%") in the centre.
 */
public class ProgressWheel extends View {
    private static final int FULL_CIRCLE = 360;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    /**
     * Stroke width for both rim and arc, 4 dp; it is also taken off the diameter, because a stroke
     * is centred on its path.
     */
    private final float barWidth;
    private int progress;
    private String text = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 4 * density;

        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(0x55FFFFFF);

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xFF5BB2F1);

        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Arc length in degrees, clamped to 0..360.
     */
    public void setProgress(int progress) {
        // Values are degrees, not percent, so 50% needs 180; e.g. 400 is clamped to 360 and -5 to
        // 0.
        this.progress = Math.max(0, Math.min(FULL_CIRCLE, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        // Null becomes an empty string, which onDraw treats as no label.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 dp is used for wrap_content; resolveSize keeps an exact size and never goes past an
        // at-most bound.
        int defaultSize = Math.round(48 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Example: at 96 x 96 px with no padding and an 8 px bar, the diameter is 88 and left and
        // top are 4, so the 4 px half of the stroke outside the path stays inside the view.
        float diameter = Math.min(contentWidth, contentHeight) - barWidth;
        float left = getPaddingLeft() + (contentWidth - diameter) / 2f;
        float top = getPaddingTop() + (contentHeight - diameter) / 2f;
        circleBounds.set(left, top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(circleBounds, 0, FULL_CIRCLE, false, rimPaint);
        // A start angle of -90 puts the arc's start at 12 o'clock, because 0 is 3 o'clock and
        // angles grow clockwise.
        canvas.drawArc(circleBounds, -90, progress, false, barPaint);
        if (text.length() > 0) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down by half the text height, centring the label vertically on the circle.
            float baseline = circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, circleBounds.centerX(), baseline, textPaint);
        }
    }
}
