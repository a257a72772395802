/*
 * Image loader callback for the picture chosen through ManualAuthBackPictureListener. When the
 * image finishes displaying, it decodes the chosen file's path into the manual auth fragment's
 * frontBitmap and asks the fragment to update its submit button. On failure it shows the
 * select-picture-failed toast, but only while the fragment's activity is still set.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.ToastUtils;

class ManualAuthBackImageLoadingListener extends SimpleImageLoadingListener {
    final ManualAuthBackPictureListener parentListener;
    final ActivityImageLibraryBrowser.ImageItem pictureItem;

    ManualAuthBackImageLoadingListener(ManualAuthBackPictureListener parentListener, ActivityImageLibraryBrowser.ImageItem pictureItem) {
        this.parentListener = parentListener;
        this.pictureItem = pictureItem;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 解析出位图
        parentListener.auth.frontBitmap = CryptoUtils.ImageCompressor.fileToBitmap(pictureItem.getImgPath());
        // Runs after the bitmap field is assigned, so the button check already sees the new image;
        // loadedImage itself is not stored.
        parentListener.auth.updateSubmitButton();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Loading ends asynchronously, so the activity may be gone by then and the toast is
        // skipped.
        if (null != parentListener.auth.activity) {
            ToastUtils.getInstance().showToast(parentListener.auth.activity, R.string.selectPicFailed);
        }
    }
}
