/*
 * Draws a progress ring: a full circle in the back color, then an arc in the progress color
 * sweeping percent of a turn, starting at 3 o'clock and going clockwise.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RingView extends View {
    private RectF arcBounds;
    private Paint paint;
    private int backColor;
    private int progressColor;
    private int strokeWidth;

    /**
     * Read as a fraction of the turn: onDraw multiplies it by 360, so 0.25 sweeps 90 degrees.
     */
    private float percent;

    public RingView(Context context, int backColor, int progressColor, int strokeWidth) {
        super(context);
        this.backColor = backColor;
        this.progressColor = progressColor;
        this.strokeWidth = strokeWidth;
        arcBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void reset(){
        percent = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int radius = 0;
        // The radius fits the shorter side after a stroke width is taken off each edge, e.g. 100 x
        // 60 with stroke 4 gives (60 - 8) / 2 = 26.
        if(width > height){
            radius = (height - strokeWidth*2)/2;
        }else{
            radius = (width - strokeWidth*2)/2;
        }

        // Insetting by half the stroke keeps the line inside the view: with stroke 4 and radius 26
        // the bounds run from 2 to 2 + 52 + 4 = 58.
        int left = strokeWidth/2;
        int top = strokeWidth/2;
        int right = left + radius*2 + strokeWidth;
        int bottom = top + radius*2 + strokeWidth;
        arcBounds.set(left, top, right, bottom);

        paint.setColor(backColor);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setColor(progressColor);
        canvas.drawArc(arcBounds, 0, 360*percent, false, paint);
    }
}
