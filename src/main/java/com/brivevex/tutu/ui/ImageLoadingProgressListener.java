/*
 * Hides the loading spinner of an image pager page once its image load ends, whether in success,
 * failure or cancellation.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadingProgressListener implements ImageLoadingListener {
  final PagerAdapter adapter;
  final ProgressBar progressBar;

  ImageLoadingProgressListener(PagerAdapter imagePagerAdapter, ProgressBar spinner) {
    this.adapter = imagePagerAdapter;
    this.progressBar = spinner;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {

  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
    progressBar.setVisibility(View.GONE);
  }
}
