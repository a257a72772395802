/*
 * Callback for grid image loads that puts the finished bitmap into the holder's ImageView.
 */
package com.brivevex.tutu.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GridImageLoadingListener extends SimpleImageLoadingListener {
    final  ImageGridAdapter adapter;
    final  ImageGridAdapter.ItemHolder holder;
    GridImageLoadingListener(ImageGridAdapter adapter, ImageGridAdapter.ItemHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    /**
     * The bitmap goes to holder.image rather than to the view argument, because ImageGridAdapter
     * starts the load with loadImage and no target view.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        holder.image.setImageBitmap(loadedImage);
    }
}
