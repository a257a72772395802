/*
 * Builds a ViewPager over a private copy of the slides and overlays a dot row on it. setSlideViews
 * replaces the slides, their click listeners and the dots. autoSlide then drives a single
 * self-reposting runnable on this view, which touches and window attach or detach cancel and
 * restart. Call setSlideViews before autoSlide: with fewer than two slides nothing is posted, and
 * setSlideViews alone never schedules.
 */
package com.brivevex.tutu.ui.autoSlideView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide show of the given views with a row of dots. After autoSlide() it moves to the next slide
 * every time interval (wrapping to the first), pausing while the user touches it. A tap on a
 * slide reports its index to the OnItemClickListener.
 */
public class AutoSlideView extends AutoSlideBase {
    /**
     * Delay in milliseconds between automatic advances; it is also the fallback for non-positive
     * intervals.
     */
    private static final int DEFAULT_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<View> slideViews = new ArrayList<>();
    /**
     * A single shared instance lets removeCallbacks cancel exactly the pending advance, so at most
     * one is ever queued.
     */
    private final SlideRunnable slideRunnable = new SlideRunnable();
    private int timeInterval = DEFAULT_INTERVAL;
    /**
     * False until autoSlide is called; nothing in this class sets it back to false.
     */
    private boolean autoSliding;

    public AutoSlideView(Context context) {
        this(context, null);
    }

    public AutoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new SlideAdapter());
        viewPager.addOnPageChangeListener(new IndicatorPageListener());
        // The pager is added first, so the dot row added after it draws on top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the dots 8dp above the bottom edge.
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding. Example: at density 2, dp(6) is 12px and dp(8) is 16px;
        // at density 1.5, dp(6) rounds 9.0 to 9.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTimeInterval(int millis) {
        // Zero or negative falls back to 3000ms. An advance already posted keeps its old delay;
        // the new value applies from the next scheduleNext.
        this.timeInterval = millis > 0 ? millis : DEFAULT_INTERVAL;
    }

    public void setSlideViews(ArrayList<View> views) {
        // Holds a copy of the caller's list, so later changes to it do not reach the pager; null
        // leaves no slides.
        slideViews.clear();
        if (views != null) {
            slideViews.addAll(views);
        }
        for (int i = 0; i < slideViews.size(); i++) {
            // Each slide gets a listener carrying its own index, which replaces any click listener
            // the view already had.
            slideViews.get(i).setOnClickListener(new SlideClickListener(i));
        }
        // getItemPosition returns POSITION_NONE, so this notify rebuilds every page; the jump to 0
        // has no animation.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Runs after the page is reset, so the dot for slide 0 is the one highlighted.
        buildIndicators();
    }

    /**
     * Starts (or restarts) the automatic advance.
     */
    public void autoSlide() {
        autoSliding = true;
        scheduleNext();
    }

    private void scheduleNext() {
        // Cancelling first keeps a single advance queued even when autoSlide, a touch release and
        // attach all call this.
        removeCallbacks(slideRunnable);
        // With zero or one slide nothing is posted, so a single slide never animates.
        if (autoSliding && slideViews.size() > 1) {
            postDelayed(slideRunnable, timeInterval);
        }
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        // One slide or none gets no dots.
        if (slideViews.size() < 2) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < slideViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot on each side puts a full dot width between dots; at density 2 that is a
            // 12px gap.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorLayout.addView(dot, params);
        }
        // New dots have no background until this call colours them.
        updateIndicators(viewPager.getCurrentItem());
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are white at half alpha.
            dot.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            // A fresh drawable is made for every dot on each page change, so the dots never share
            // one drawable's state.
            indicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No advancing under the finger; the countdown restarts when it lifts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This container sees the event before the pager, so the timer pauses even when
                // the pager takes the drag.
                removeCallbacks(slideRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing restarts a full interval instead of resuming the old countdown.
                scheduleNext();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts again on reattach only if autoSlide was called and there are at least two slides.
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending advance while detached; onAttachedToWindow posts a fresh one.
        removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }

    private class SlideRunnable implements Runnable {
        @Override
        public void run() {
            int count = slideViews.size();
            if (count > 1) {
                // Example with three slides: from 2, next is 0 and the jump back has no animation;
                // 0 to 1 and 1 to 2 animate.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            // Re-posting itself on each run is what makes the advance repeat.
            scheduleNext();
        }
    }

    private class SlideClickListener implements View.OnClickListener {
        private final int position;

        SlideClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap is ignored while no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, v);
            }
        }
    }

    private class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Fires on both automatic advances and user swipes, so the dots track either.
            updateIndicators(position);
        }
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return slideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = slideViews.get(position);
            // A slide may still sit in the pager or elsewhere, and a view can have only one
            // parent, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same View object is the page key, as isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Slides may be replaced by setSlideViews, so pages are always rebuilt.
            return POSITION_NONE;
        }
    }
}
