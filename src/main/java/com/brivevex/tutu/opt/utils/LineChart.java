/*
 * Custom view that draws the values array as red dots joined by red lines. Each onDraw call
 * recomputes the grid from the current view size through init. drawLines then steps across the
 * width one x-label gap at a time, and valueToY maps each value to a y coordinate.
 */
package com.brivevex.tutu.opt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class LineChart extends View {

    /**
     * margin is the inset from the view edges in pixels; it also sets the paint's text size to
     * half its value.
     */
    private int margin = 40;
    private int stepX = 20;
    private int stepY = 20;
    private int startX;
    private int bottomY;

    /**
     * Only the label counts and the first two y labels are used: xLabels.length sets the
     * horizontal gap, and yLabels sets the vertical gap and the scale.
     */
    private String[] xLabels = {"0", "1", "2"};
    private String[] yLabels = {"10", "20", "30", "40", "50"};
    /**
     * values needs an entry for every point drawLines reaches, which is three with the default
     * labels.
     */
    private int values[] = {50, 30, 40};

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, int[] data) {
        super(context);
        values = data;
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineChartData(int[] data) {
        values = data;
        invalidate();
    }

    public void init() {
        startX = margin;
        bottomY = getHeight() - margin;
        // With a 440x440 view and margin 40, stepX = 360 / 2 = 180, stepY = 360 / 4 = 90 and
        // bottomY = 400.
        stepX = (getWidth() - margin * 2) / (xLabels.length - 1);
        stepY = (getHeight() - margin * 2) / (yLabels.length - 1);
    }


    public int getMargin() {
        return margin;
    }

    /**
     * The new margin is used on the next draw, because init recomputes the grid then.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(Color.TRANSPARENT);
        Paint paintcircle = new Paint();// 画笔
        paintcircle.setStyle(Paint.Style.STROKE);
        paintcircle.setAntiAlias(true);
        paintcircle.setColor(Color.WHITE);
        paintcircle.setStrokeWidth(5f);
        init();
        drawLines(canvas);
    }


    private void drawLines(Canvas canvas) {
        Paint paintcircle = new Paint();// 画笔
        paintcircle.setAntiAlias(true);
        paintcircle.setColor(Color.RED);
        paintcircle.setTextSize(margin / 2);
        // The loop joins point i-1 to point i while i * stepX stays within the width minus the
        // margin; with stepX 180 and width 440 it runs for i = 1 and 2, joining three points.
        for (int i = 1; (i * stepX) <= getWidth() - margin; i++) {
            int startX2 = startX + i * stepX;
            canvas.drawCircle(startX + (i - 1) * stepX, valueToY(values[i - 1]), 8f, paintcircle);
            canvas.drawCircle(startX2, valueToY(values[i]), 8f, paintcircle);
            canvas.drawLine(startX + (i - 1) * stepX, valueToY(values[i - 1]), startX2, valueToY(values[i]), paintcircle);
        }
    }


    //计算坐标
    private int valueToY(int value) {
        // If parsing or the division throws, the exception is swallowed and 0 is returned, which
        // is the top edge of the view.
        int y = 0;
        try {
            // One stepY spans max_y - min_y units. With labels 10 and 20, stepY 90 and bottomY
            // 400, a value of 50 gives (50-10)*90/10 = 360 and y = 40.
            int min_y = Integer.parseInt(yLabels[0]);
            int max_y = Integer.parseInt(yLabels[1]);
            y = (value - min_y) * stepY / (max_y - min_y);
            y = bottomY - y;
        } catch (Exception e) {
        }
        return y;
    }

}
