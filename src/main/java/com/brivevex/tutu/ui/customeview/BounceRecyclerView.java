/*
 * Wraps a RecyclerView so that a vertical drag past either end moves the list itself instead of
 * scrolling it. onInterceptTouchEvent watches the gesture and takes it over once the list can no
 * longer scroll in the drag direction; onTouchEvent then translates the list and animates it back
 * on release. startY and bouncing carry the gesture state between the two methods.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Frame holding a RecyclerView that bounces: pulled past its first or last row it follows the
 * finger at half speed and springs back on release. Callers set layout manager and adapter on
 * getRecyclerView().
 */
public class BounceRecyclerView extends FrameLayout {
    /**
     * Translation per finger pixel: a 100 px pull moves the list 50 px.
     */
    private static final float DRAG_RATIO = 0.5f;

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private float startY;
    private boolean bouncing;

    public BounceRecyclerView(Context context) {
        this(context, null);
    }

    public BounceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The platform overscroll glow is turned off so it does not compete with the bounce.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                bouncing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (Math.abs(dy) > touchSlop) {
                    // canScrollVertically(-1) is false at the top and canScrollVertically(1) is
                    // false at the bottom; only then does the frame take the drag.
                    boolean pullDown = dy > 0 && !recyclerView.canScrollVertically(-1);
                    boolean pullUp = dy < 0 && !recyclerView.canScrollVertically(1);
                    if (pullDown || pullUp) {
                        bouncing = true;
                        // Reset here so the translation starts at zero instead of jumping by the
                        // slop distance.
                        startY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (bouncing) {
                    recyclerView.setTranslationY((event.getY() - startY) * DRAG_RATIO);
                }
                // Consumes every move so the rest of the gesture keeps arriving here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (bouncing) {
                    bouncing = false;
                    // Springs back to the rest position over 300 ms, slowing down towards the end.
                    recyclerView.animate().translationY(0).setDuration(300)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
                return true;
        }
        return bouncing || super.onTouchEvent(event);
    }
}
