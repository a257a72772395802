/*
 * RecyclerView decoration that reserves a gap after every item but the last in getItemOffsets,
 * then paints the divider drawable into that gap in onDraw. Both methods take the thickness from
 * size() and use the orientation field to choose between a strip below an item and a strip to its
 * right. A drawable that failed to load disables both.
 */
package com.brivevex.tutu.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable as the divider between RecyclerView items (none after the last item).
 * Orientation 1 ({@link LinearLayoutManager#VERTICAL}) puts it below each item, 0 to the right.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /**
     * Compared against LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;

    public DividerItemDecoration2(Activity activity, int orientation, int drawableResId) {
        // May be null if the resource cannot be loaded; both drawing and offsets check for this
        // first.
        this.divider = ContextCompat.getDrawable(activity, drawableResId);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // Stops one short of the attached child count, so no divider is painted after the last
        // laid-out child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts just past the child's bottom margin and spans the parent's
                // width minus its side padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size(true));
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size(false),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is zero, so every view gets an empty offset.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Views not yet bound to a position and the last item get no gap; with 5 items, only
        // positions 0 to 3 get one.
        if (divider == null || position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size(true));
        } else {
            outRect.set(0, 0, size(false), 0);
        }
    }

    /** Intrinsic thickness of the divider, at least 1 px (shape drawables may report -1). */
    private int size(boolean vertical) {
        int size = vertical ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A colour shape without a set size reports -1; clamping gives a 1 px line instead of a
        // negative offset.
        return Math.max(1, size);
    }
}
