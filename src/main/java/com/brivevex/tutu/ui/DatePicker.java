/*
 * A container that cannot be instantiated. ActivityBase calls back through the two single-method
 * interfaces for toolbar taps. The nested scroll listener is a thin subclass, so code that imports
 * DatePicker.ImageLoadScrollListener gets the behavior of the listener package.
 */
package com.brivevex.tutu.ui;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holder of the toolbar and list listener types that ActivityBase and the dynamic screens use.
 */
public final class DatePicker {

    private DatePicker() {
    }

    /**
     * Receives taps on the toolbar's text/icon right menu (ActivityBase.setToolBarRightMenu...).
     */
    public interface RightMenuClickListener {
        void onRightMenuClick();
    }

    /**
     * Receives taps on the toolbar's middle title (ActivityBase.setOnToobarTitleClickListener).
     */
    public interface ToolbarTitleClickListener {
        void onToobarTitleClick();
    }

    /**
     * Pauses image loading while a RecyclerView scrolls (see
     * {@link com.brivevex.tutu.ui.listener.ImageLoadScrollListener}).
     */
    public static class ImageLoadScrollListener extends com.brivevex.tutu.ui.listener.ImageLoadScrollListener {

        /**
         * The loader and both pause flags are passed unchanged to the base listener.
         */
        public ImageLoadScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }
    }
}
