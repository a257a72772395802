/*
 * ViewPager whose swipe paging can be turned off by a flag that is checked on every touch.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be switched off with setScanScroll(false). Pages can always
 * be changed in code with setCurrentItem.
 */
public class ComViewPager extends ViewPager {
    private boolean scanScroll = true;

    public ComViewPager(Context context) {
        super(context);
    }

    public ComViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true lets the user swipe between pages; false leaves touches to the pages themselves.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, touches are never intercepted, so child views keep receiving them.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed while paging is off.
        return scanScroll && super.onTouchEvent(ev);
    }
}
