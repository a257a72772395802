/*
 * Moves the last child, the surface, along one axis with a ViewDragHelper and places the child
 * before it beside or under the surface. The position is kept in surfaceOffset, so any later
 * layout pass puts the surface back where it was. Touches go through onInterceptTouchEvent and
 * onTouchEvent to the helper. DragCallback clamps the surface between 0 (closed) and openOffset,
 * records every move and, on release, settles at one end, with computeScroll driving the
 * animation. The open flag and the listeners change only through updateOpenState, which runs when
 * an instant move finishes or the helper goes idle.
 */
package com.brivevex.tutu.ui.customeview.swipe_layout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row that can be swiped aside to reveal an action view (e.g. a delete button).
 * The last child is the surface, the child before it is the bottom view that gets revealed at the
 * drag edge. With {@link ShowMode#LayDown} the bottom view stays put under the surface, with
 * {@link ShowMode#PullOut} it is pulled in next to the surface.
 * A tap that is not a drag closes an open row, or else is passed on as a click to this view (when
 * it has a click listener) or to the nearest clickable parent, e.g. a list row.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    /**
     * Told when the row settles fully open or fully closed.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    /**
     * The sensitivity is 1.0, so the helper uses the normal touch slop.
     */
    private final ViewDragHelper dragHelper;
    /**
     * onTouchEvent uses this distance to tell a tap from a drag.
     */
    private final int touchSlop;
    /**
     * addSwipeListener rejects duplicates; listeners are called in the order they were added.
     */
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    /**
     * Offset of the surface from its closed position along the drag axis.
     */
    private int surfaceOffset;
    /**
     * The last settled state; during a drag it lags behind surfaceOffset, because only
     * updateOpenState changes it.
     */
    private boolean open;
    /**
     * The touch-down point; moved becomes true once either axis passes touchSlop, which turns the
     * following ACTION_UP into the end of a drag instead of a tap.
     */
    private float downX, downY;
    private boolean moved;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Resets the offset and open without calling onClose, so the row lays out closed on the new
     * edge.
     */
    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        surfaceOffset = 0;
        open = false;
        requestLayout();
    }

    /**
     * The offset is kept; only the placement of the bottom view changes on the next layout.
     */
    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !swipeListeners.contains(listener)) {
            swipeListeners.add(listener);
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The distance comes from the bottom view's measured size, so before the first measure pass
     * this moves to 0 and does nothing.
     */
    public void open(boolean smooth) {
        moveTo(openOffset(), smooth);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    private View surfaceView() {
        // The surface is the last child, so it is drawn above the bottom view.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottomView() {
        // With one child there is no bottom view, dragDistance is 0 and touch handling is switched
        // off.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.Left || dragEdge == DragEdge.Right;
    }

    /**
     * How far the surface moves: the size of the bottom view along the drag axis.
     */
    private int dragDistance() {
        View bottom = bottomView();
        if (bottom == null) {
            return 0;
        }
        // Measured sizes are used, so this is 0 until a measure pass has run.
        return horizontal() ? bottom.getMeasuredWidth() : bottom.getMeasuredHeight();
    }

    /**
     * Surface offset when open: negative when the bottom view sits at the right or bottom edge.
     */
    private int openOffset() {
        int distance = dragDistance();
        // A 120 px wide bottom view at the Right edge gives -120; at the Left edge it gives +120.
        return (dragEdge == DragEdge.Right || dragEdge == DragEdge.Bottom) ? -distance : distance;
    }

    private void moveTo(int offset, boolean smooth) {
        View surface = surfaceView();
        if (surface == null) {
            return;
        }
        // The helper works in this layout's coordinates, so the target includes the padding.
        int left = getPaddingLeft() + (horizontal() ? offset : 0);
        int top = getPaddingTop() + (horizontal() ? 0 : offset);
        // smoothSlideViewTo returns false when the surface is already at the target; that case and
        // smooth false both record the offset at once and report the new state. The animated path
        // reports through onViewDragStateChanged instead.
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            surfaceOffset = offset;
            requestLayout();
            updateOpenState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child at its padding position, and the surface is then shifted
        // by the difference: with padding 0, offset -120 and left 0 after super, it moves by -120.
        super.onLayout(changed, left, top, right, bottom);
        View surface = surfaceView();
        if (surface == null) {
            return;
        }
        int baseLeft = getPaddingLeft();
        int baseTop = getPaddingTop();
        if (horizontal()) {
            surface.offsetLeftAndRight(baseLeft + surfaceOffset - surface.getLeft());
        } else {
            surface.offsetTopAndBottom(baseTop + surfaceOffset - surface.getTop());
        }
        // The bottom view is placed after the surface, because PullOut reads the surface's new
        // edges.
        layoutBottomView();
    }

    /**
     * Places the bottom view at the drag edge (LayDown) or right next to the surface (PullOut).
     */
    private void layoutBottomView() {
        View surface = surfaceView();
        View bottom = bottomView();
        if (surface == null || bottom == null) {
            return;
        }
        int width = bottom.getMeasuredWidth();
        int height = bottom.getMeasuredHeight();
        int l, t;
        boolean pullOut = showMode == ShowMode.PullOut;
        // Example for Right: in a 400 px row at offset -120 the surface's right edge is 280, so
        // PullOut puts a 120 px bottom view at 280 to 400; LayDown puts it at 280 to 400 at any
        // offset.
        switch (dragEdge) {
            case Left:
                l = pullOut ? surface.getLeft() - width : getPaddingLeft();
                t = getPaddingTop();
                break;
            case Top:
                l = getPaddingLeft();
                t = pullOut ? surface.getTop() - height : getPaddingTop();
                break;
            case Bottom:
                l = getPaddingLeft();
                t = pullOut ? surface.getBottom() : getHeight() - getPaddingBottom() - height;
                break;
            case Right:
            default:
                l = pullOut ? surface.getRight() : getWidth() - getPaddingRight() - width;
                t = getPaddingTop();
                break;
        }
        bottom.layout(l, t, l + width, t + height);
    }

    private void updateOpenState() {
        // Any offset other than 0 counts as open; this runs only at rest, when the offset is 0 or
        // openOffset.
        boolean nowOpen = surfaceOffset != 0;
        if (nowOpen == open) {
            return;
        }
        open = nowOpen;
        // The list is copied, so a listener can add another listener during the callback without
        // breaking the loop.
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Asks for another frame for as long as the helper is still settling after a release or
        // smoothSlideViewTo.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no bottom view or no size to drag, children get the touches as in a plain
        // FrameLayout.
        if (!isEnabled() || dragDistance() == 0) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dragDistance() == 0) {
            return super.onTouchEvent(event);
        }
        // The helper sees every event first so it can capture and move the surface; the switch
        // below only tracks tap versus drag and the parent's interception.
        dragHelper.processTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // The surface is captured right away; the list may still scroll until the drag follows the drag axis.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx > touchSlop || dy > touchSlop) {
                    moved = true;
                    // In a horizontal row, dx 20 with dy 5 keeps the parent from intercepting; dx
                    // 5 with dy 20 lets the list scroll.
                    if ((horizontal() ? dx > dy : dy > dx) && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    onTap();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming here, which is needed to see
        // ACTION_UP.
        return true;
    }

    /**
     * An open row closes first, so a tap on an open row never counts as a click.
     */
    private void onTap() {
        if (open) {
            close(true);
            return;
        }
        if (hasOnClickListeners()) {
            performClick();
            return;
        }
        ViewParent parent = getParent();
        // The walk stops at the first parent that is not a ViewGroup, so without a clickable
        // ancestor the tap is dropped.
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group.isClickable()) {
                group.performClick();
                return;
            }
            parent = group.getParent();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the surface can be captured, so touches that start on the bottom view never
            // start a drag.
            return child == surfaceView();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Keeps the list from scrolling while a row is dragged; a capture on touch-down is lifted
            // again in onTouchEvent until the drag follows the drag axis.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper drag along this axis; the other axis returns 0.
            return horizontal() ? dragDistance() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return horizontal() ? 0 : dragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (!horizontal()) {
                // Movement off the drag axis is pinned to the padding position.
                return getPaddingLeft();
            }
            // Converts to an offset, clamps it, then converts back to a position.
            return clamp(left - getPaddingLeft()) + getPaddingLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (horizontal()) {
                return getPaddingTop();
            }
            return clamp(top - getPaddingTop()) + getPaddingTop();
        }

        private int clamp(int offset) {
            // With openOffset -120 the range is -120 to 0: -150 becomes -120 and 30 becomes 0.
            int open = openOffset();
            int min = Math.min(0, open);
            int max = Math.max(0, open);
            return Math.max(min, Math.min(max, offset));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The offset is recorded so that a layout pass during the drag keeps the surface where
            // the finger left it.
            surfaceOffset = horizontal() ? left - getPaddingLeft() : top - getPaddingTop();
            // With PullOut the bottom view follows the surface on every move; with LayDown it
            // stays where it is.
            if (showMode == ShowMode.PullOut) {
                layoutBottomView();
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // velocity is in pixels per second as the helper reports it; the other branch compares
            // the offset with half the distance.
            int open = openOffset();
            float velocity = horizontal() ? xvel : yvel;
            boolean shouldOpen;
            if (Math.abs(velocity) > 800) {
                // A fling towards the open side opens, the other way closes.
                shouldOpen = (open < 0) == (velocity < 0);
            } else {
                // With openOffset -120 the half is 60: an offset of -70 opens, -50 closes.
                shouldOpen = Math.abs(surfaceOffset) > Math.abs(open) / 2;
            }
            int target = shouldOpen ? open : 0;
            int left = getPaddingLeft() + (horizontal() ? target : 0);
            int top = getPaddingTop() + (horizontal() ? 0 : target);
            // This returns false when the surface is already at the target; the helper still goes
            // idle and the state is updated.
            if (dragHelper.settleCapturedViewAt(left, top)) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Listeners fire only once the surface is at rest, never during a drag or a settle.
            if (state == ViewDragHelper.STATE_IDLE) {
                updateOpenState();
            }
        }
    }
}
