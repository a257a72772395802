/*
 * Progress ring: a full track circle in one color, with an arc in a second color covering percent
 * of a full turn.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RingView extends View {

    private int trackColor;//底环颜色
    private int progressColor;
    private int strokeWidth;
    private RectF arcRect;
    private Paint paint;
    private float percent;

    public RingView(final Context context, final int trackColor, int progressColor, int strokeWidth) {
        super(context);
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        this.strokeWidth = strokeWidth;
        arcRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }


    public void setPercent(float per) {
        this.percent = per;
        invalidate();
    }

    public void reset() {
        // There is no invalidate here, so the cleared value shows on the next redraw.
        percent = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        int radius;
        if (w > h) {
            // The radius fits the shorter side minus two stroke widths; for example, w=100, h=80
            // and stroke 6 give (80-12)/2 = 34.
            radius = (h - strokeWidth * 2) / 2;
        } else {
            radius = (w - strokeWidth * 2) / 2;
        }
        // The box is inset by half a stroke, so with the numbers above it spans 3..77 and the
        // stroke reaches 0..80. The ring is anchored at the top-left.
        arcRect.set(strokeWidth / 2, strokeWidth / 2, radius * 2 + strokeWidth + strokeWidth / 2, radius * 2 + strokeWidth + strokeWidth / 2);
        paint.setColor(trackColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);
        paint.setColor(progressColor);
        // The arc starts at three o'clock and runs clockwise; percent 0.25 sweeps 90 degrees.
        canvas.drawArc(arcRect, 0, 360 * percent, false, paint);
    }
}
