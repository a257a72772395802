/*
 * Frame layout base that stores one item click listener for subclasses to call when a slide is
 * tapped; it draws nothing itself.
 */
package com.brivevex.tutu.ui.autoSlideView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of slide shows: holds the item click listener that slides report taps to.
 */
public abstract class AutoSlideBase extends FrameLayout {
    /**
     * Null until setOnItemClickListener is called, so subclasses must check it before calling; a
     * later call replaces the earlier listener.
     */
    protected OnItemClickListener onItemClickListener;

    public AutoSlideBase(Context context) {
        super(context);
    }

    public AutoSlideBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * @param position index of the tapped slide in the list given to the slide show
         */
        void onItemClick(int position, View view);
    }
}
