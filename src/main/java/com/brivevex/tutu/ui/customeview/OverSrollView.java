/*
 * Adds a rubber-band effect to a ScrollView by moving its single child with layout() during touch
 * dispatch instead of scrolling it. A pull begins when a gesture starts at, or reaches, the top or
 * bottom; from then on half the finger distance from startY shifts the child away from
 * originalRect, which onLayout records only while no pull is active. On release a
 * TranslateAnimation plays from the pulled spot while the child's layout is put back at once.
 * Until contentView is set, every touch takes the normal ScrollView path.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * ScrollView with a bounce: dragging past the top or bottom moves the content by half the finger
 * distance, and on release it springs back. Scroll position changes are reported to the
 * {@link OverScrollListener}. The single child (a ViewGroup) is taken as the content once the view
 * has been laid out.
 */
public class OverSrollView extends ScrollView {
    /**
     * The content moves 1 px for every 2 px the finger travels.
     */
    private static final float DRAG_RATIO = 0.5f;
    private static final int SPRING_BACK_DURATION = 300;

    ViewGroup contentView;
    private OverScrollListener scrollListener;
    /**
     * Content position before the over-scroll started.
     */
    private final Rect originalRect = new Rect();
    /**
     * True while the child is displaced; onLayout leaves originalRect alone while it is set.
     */
    private boolean overScrolling;
    private float startY;
    /**
     * Whether the current gesture is at an end of the scroll range, so that its movement counts as
     * a pull.
     */
    private boolean dragStarted;
    private boolean contentListenerAdded;

    public OverSrollView(Context context) {
        this(context, null);
    }

    public OverSrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the platform's own edge effect, so only this bounce shows at the ends.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public OverSrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * The content is picked up after the next layout once the child exists.
     */
    @Override
    public void onViewAdded(android.view.View child) {
        super.onViewAdded(child);
        // The flag makes sure only one layout listener is registered, even when views are added
        // more than once.
        if (!contentListenerAdded) {
            contentListenerAdded = true;
            getViewTreeObserver().addOnGlobalLayoutListener(new OverScrollLayoutListener(this));
        }
    }

    public void setOnScrollchangerListener(OverScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.back(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Records the child's resting bounds on every layout outside a pull, so later size changes
        // update the spring-back target.
        if (contentView != null && !overScrolling) {
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                    contentView.getBottom());
        }
    }

    private boolean atTop() {
        return getScrollY() <= 0;
    }

    private boolean atBottom() {
        // Also true when the content is shorter than the view, e.g. 600 px of content in an 800 px
        // view at scroll 0, so both ends hold at once and a pull works in either direction.
        return contentView == null || contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                // A gesture that starts mid-list is not a pull yet; the move branch turns it into
                // one once an end is reached.
                dragStarted = atTop() || atBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragStarted) {
                    if (atTop() || atBottom()) {
                        // Reached an end during this gesture: measure the pull from here.
                        dragStarted = true;
                        startY = ev.getY();
                    }
                    break;
                }
                // Example: at the top, a finger 120 px below startY gives a deltaY of 120 and an
                // offset of 60, so the child is laid out 60 px below its resting place.
                int deltaY = (int) (ev.getY() - startY);
                boolean pullDown = atTop() && deltaY > 0;
                boolean pullUp = atBottom() && deltaY < 0;
                if (pullDown || pullUp) {
                    int offset = (int) (deltaY * DRAG_RATIO);
                    contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right,
                            originalRect.bottom + offset);
                    overScrolling = true;
                    // Consuming the move keeps ScrollView from scrolling as well during the pull.
                    return true;
                } else if (overScrolling) {
                    resetContent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overScrolling) {
                    springBack();
                    dragStarted = false;
                    // The child must not see the end of a pull as a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                dragStarted = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resetContent() {
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        overScrolling = false;
    }

    private void springBack() {
        // The offset is read before resetContent moves the child back; the animation then draws
        // the child from that offset to 0 while its real layout is already home, e.g. a 60 px pull
        // plays from 60 to 0 over 300 ms.
        int offset = contentView.getTop() - originalRect.top;
        TranslateAnimation animation = new TranslateAnimation(0, 0, offset, 0);
        animation.setDuration(SPRING_BACK_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        contentView.startAnimation(animation);
        resetContent();
    }

    /**
     * Called from onScrollChanged on every scroll position change, but only once a listener is
     * set.
     */
    public interface OverScrollListener {
        /**
         * Scroll position changed: new x, new y, old x, old y.
         */
        void back(int l, int t, int oldl, int oldt);
    }
}
