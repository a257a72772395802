/*
 * Runs on the UI thread after a gallery scan. It hands the scanned list to the browser, then hides
 * its loading view.
 */
package com.brivevex.tutu.ui;

import java.util.ArrayList;

class ImageListUpdater implements Runnable {
    final ImageScanThread worker;
    final ArrayList images;

    ImageListUpdater(ImageScanThread worker, ArrayList images) {
        this.worker = worker;
        this.images = images;
    }

    @Override
    public void run() {
        worker.browser.showImages(images);
        worker.browser.showLoadingView(false);
    }
}
