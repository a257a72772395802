/*
 * At construction, uses reflection to put a DurationScroller in place of ViewPager's own Scroller,
 * keeping ViewPager's interpolator. Every animated page change then takes SCROLL_DURATION ms. If
 * the fields cannot be reached, the stock scroller stays and the failure is logged. Touch is
 * controlled by one flag, checked in both touch methods.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.brivevex.tutu.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * ViewPager whose animated page changes take a fixed, slower duration than the stock one, and
 * whose swiping can be switched off with setTouchable(false) (pages then change only in code).
 */
public class ViewPagerCustomDuration extends ViewPager {
    /**
     * Milliseconds, used for every scroll whatever distance or duration ViewPager asks for.
     */
    private static final int SCROLL_DURATION = 500;

    private boolean touchable = true;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        installScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * ViewPager keeps its Scroller in a private field; it is swapped for one with a fixed duration.
     */
    private void installScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // A static field, hence get(null); the same easing curve is kept, so only the timing
            // changes.
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            scrollerField.set(this, new DurationScroller(getContext(), interpolator));
        } catch (Exception e) {
            LogUtils.e("ViewPagerCustomDuration", "stock scroller kept: " + e);
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch off, returning false lets events reach the pages' own children, and the pager
        // never starts a drag.
        return touchable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchable && super.onTouchEvent(ev);
    }

    private static class DurationScroller extends Scroller {
        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager computed from the distance and speed is ignored.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
