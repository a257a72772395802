/*
 * Adds no behaviour to ImageLoadingProgressListener; it only passes the pager adapter and its
 * progress bar to that class's constructor.
 */
package com.brivevex.tutu.ui;

import android.widget.ProgressBar;

/**
 * Hides the page spinner of the image viewer once its image has loaded, failed or been cancelled
 * (see ImageLoadingProgressListener).
 */
class ShowImageLoadingListener extends ImageLoadingProgressListener {

    ShowImageLoadingListener(FragmentShowImages.ImagePagerAdapter adapter, ProgressBar progressBar) {
        super(adapter, progressBar);
    }
}
