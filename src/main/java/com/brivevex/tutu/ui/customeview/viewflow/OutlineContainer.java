/*
 * Frames a child view with padding and, after the child has drawn, strokes a white rectangle whose
 * opacity follows progress. start() sets progress to 1, stamps startTime from the animation clock
 * and posts animatorRunnable. Nothing in this class lowers progress, so any fade comes from
 * animatorRunnable writing that field. stop() only clears running and removes the pending
 * runnable; it leaves progress untouched, so an outline stopped midway stays drawn at its last
 * strength.
 */
package com.brivevex.tutu.ui.customeview.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Page frame that draws a white outline around its child. start() shows the outline at full
 * strength and OutlineAnimator fades it out over 500 ms, one frame every 16 ms.
 */
public class OutlineContainer extends FrameLayout implements Animatable {
    private Paint outlinePaint;
    /**
     * Guards start and stop, so a second start() cannot post the runnable twice or reset a fade
     * that is already running.
     */
    private boolean running = false;

    /** Outline strength, 1 = fully drawn, 0 = hidden. Written by OutlineAnimator. */
    float progress = 0f;
    /** Animation clock time at which start() was called. */
    long startTime;
    /** Cubic ease-out: maps the remaining time fraction to the outline strength. */
    final Interpolator interpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Shifting t by one gives f(t) = (t - 1)^3 + 1, so f(0) = 0 and f(1) = 1. At the
            // midpoint, f(0.5) = -0.125 + 1 = 0.875, so most of the change happens early.
            t -= 1.0f;
            return t * t * t + 1.0f;
        }
    };
    /**
     * Created once and bound to this view. removeCallbacks in stop() matches the posted runnable
     * by identity, so stop() can only cancel it because start() posts this same instance.
     */
    final Runnable animatorRunnable = new OutlineAnimator(this);

    public OutlineContainer(Context context) {
        super(context);
        init();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * density);
        // Converts 10 dp to pixels, rounded to nearest. At density 2.75: 27.5 + 0.5 = 28.0, giving
        // 28 px on every side.
        int padding = (int) (10 * density + 0.5f);
        setPadding(padding, padding, padding, padding);
        // Clears the ViewGroup default that skips this view's own drawing pass.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the outline lands on top of the child.
        super.dispatchDraw(canvas);
        // A progress of zero or below draws nothing.
        if (progress <= 0f) {
            return;
        }
        // The outline sits halfway between the frame edge and the padded child.
        float inset = getPaddingLeft() / 2f;
        // Math.min caps alpha at 255 when progress is above 1. The cast truncates, so progress 0.5
        // gives 127, not 128.
        outlinePaint.setAlpha((int) (255 * Math.min(1f, progress)));
        // Worked example: with 28 px padding the inset is 14, so a 300-px-wide frame gets a
        // rectangle from 14 to 286. The 2 dp stroke is centred on those edges.
        canvas.drawRect(inset, inset, getMeasuredWidth() - inset, getMeasuredHeight() - inset, outlinePaint);
    }

    @Override
    public void start() {
        // A repeated start() while running keeps the current progress and startTime.
        if (running) {
            return;
        }
        running = true;
        progress = 1f;
        // Takes the time from the same clock the Android animation framework uses.
        startTime = AnimationUtils.currentAnimationTimeMillis();
        post(animatorRunnable);
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Removes only a still-queued post; progress keeps whatever value it last had.
        removeCallbacks(animatorRunnable);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
