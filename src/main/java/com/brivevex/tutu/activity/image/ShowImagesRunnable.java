/*
 * Runs on the UI thread after a background load and reaches the activity through the handler's
 * imageSelector field. On first use it creates and attaches the grid adapter; after that it swaps
 * in the new list and notifies the grid.
 */
package com.brivevex.tutu.activity.image;

import java.util.ArrayList;

class ShowImagesRunnable implements Runnable {

    final ImageSelector.ImageHandler handler;
    final ArrayList images;

    ShowImagesRunnable(ImageSelector.ImageHandler handler, ArrayList images) {
        this.handler = handler;
        this.images = images;
    }

    @Override
    public void run() {
        if (handler.imageSelector.adapter == null) {
            handler.imageSelector.adapter = handler.imageSelector.new ImageAdapter(images);
            handler.imageSelector.gridView.setAdapter(handler.imageSelector.adapter);
        }
        else {
            handler.imageSelector.adapter.setImages(images);
            handler.imageSelector.adapter.notifyDataSetChanged();
        }
    }
}
