/*
 * Adds no behaviour: it hands its three arguments to ImageLoadScrollListener, so both names pause
 * and resume the loader by the same scroll-state rules.
 */
package com.brivevex.tutu.ui.listener;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Same RecyclerView pause-on-scroll listener as ImageLoadScrollListener, under the name that
 * the customeview pull views use.
 */
public class RecyclerPauseOnScrollListener extends ImageLoadScrollListener {

    public RecyclerPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
    }
}
