/*
 * Sets the loaded bitmap on the ImageView of the holder captured when the adapter started this
 * load, once the shared loader finishes. Failures and cancellations keep the base listener's
 * default behaviour.
 */
package com.brivevex.tutu.opt.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GoodsImageLoadingListener extends SimpleImageLoadingListener {
  GoodsImageLoadingListener(GoodsDetailsActivity.DetailImageAdapter parent, GoodsDetailsActivity.ImageHolder holder) {
    this.parent = parent;
    this.holder = holder;
  }

  final GoodsDetailsActivity.DetailImageAdapter parent;

  final GoodsDetailsActivity.ImageHolder holder;

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    super.onLoadingComplete(imageUri, view, loadedImage);
    holder.imageView.setImageBitmap(loadedImage);
  }
}
