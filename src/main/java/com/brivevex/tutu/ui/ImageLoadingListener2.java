/*
 * Ties a progress bar to one image load. The bar is shown when loading starts and hidden when it
 * completes or fails, with a toast on failure.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brivevex.tutu.utils.ToastUtils;

class ImageLoadingListener2 extends SimpleImageLoadingListener {
    final ActivityImagePage.ImagePagerAdapter page;
    final ProgressBar progressBar;

    ImageLoadingListener2(final ActivityImagePage.ImagePagerAdapter page,
            ProgressBar progressBar) {
        this.page = page;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
        // Every listed failure type maps to the same text, so the toast does not tell the user
        // which cause applied.
        String message = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "找不到图片";
                break;
            case DECODING_ERROR:
                message = "找不到图片";
                break;
            case NETWORK_DENIED:
                message = "找不到图片";
                break;
            case OUT_OF_MEMORY:
                message = "找不到图片";
                break;
            case UNKNOWN:
                message = "找不到图片";
                break;
        }

        // The toast uses the context of the view the image was loading into. The bar is hidden on
        // this path as well, so a failed load does not leave the spinner running.
        ToastUtils.getInstance().showToast(view.getContext(), message);
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap image) {
        this.progressBar.setVisibility(View.GONE);
    }

}
