/*
 * Lets a caller take over this layout's touch handling. While setInrercept(true) is on and a
 * listener is set, dispatchTouchEvent hands each event to the listener and returns its answer
 * without dispatching to children; otherwise events flow as in a plain LinearLayout.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout {
    private OnInterceptTouchListener interceptListener;

    private boolean intercept = false;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInrercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptListener != null && intercept) {
            return interceptListener.onIntercept(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With intercept off this never steals events from children; with it on, LinearLayout's
        // default decides.
        return intercept && super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        interceptListener = listener;
    }

    public interface OnInterceptTouchListener {

        boolean onIntercept(MotionEvent ev);
    }
}
