/*
 * Maps RecyclerView scroll states onto the ImageLoader. Idle always resumes, dragging pauses only
 * when pauseOnScroll is set, and settling pauses only when pauseOnFling is set. With both flags
 * false the listener only ever resumes.
 */
package com.brivevex.tutu.ui.listener;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * RecyclerView version of Universal Image Loader's PauseOnScrollListener: image loading is paused
 * while the list is dragged and/or flung, and resumed when it comes to rest, so scrolling stays
 * smooth.
 */
public class ImageLoadScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;

    private final boolean pauseOnScroll;

    private final boolean pauseOnFling;

    /**
     * @param imageLoader   the loader to pause and resume
     * @param pauseOnScroll pause while the user drags the list
     * @param pauseOnFling  pause while the list settles after a fling
     */
    public ImageLoadScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Resumes whether or not loading was paused, so coming to rest always restarts
                // loading.
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            // With pauseOnScroll false and pauseOnFling true, a drag keeps loading; the fling that
            // follows pauses it until the list is idle.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
    }
}
