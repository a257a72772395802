/*
 * Image loader callback for the picture chosen through ManualAuthFrontPictureListener. When the
 * image finishes displaying, it decodes the chosen file's path into the manual auth fragment's
 * backBitmap and asks the fragment to update its submit button. On failure it reports the loader's
 * fail reason to CrashReporter as a caught exception and shows the select-picture-failed toast
 * when the activity is still set.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brivevex.tutu.R;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.ToastUtils;

class ManualAuthFrontImageLoadingListener extends SimpleImageLoadingListener {
    final ManualAuthFrontPictureListener parentListener;
    final ActivityImageLibraryBrowser.ImageItem pictureItem;

    ManualAuthFrontImageLoadingListener(ManualAuthFrontPictureListener parentListener, ActivityImageLibraryBrowser.ImageItem pictureItem) {
        this.parentListener = parentListener;
        this.pictureItem = pictureItem;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 解析出位图
        parentListener.auth.backBitmap = CryptoUtils.ImageCompressor.fileToBitmap(pictureItem.getImgPath());
        // Called after the bitmap field is assigned, so the submit check sees the newly decoded
        // image.
        parentListener.auth.updateSubmitButton();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Reported before the activity check, so failures are recorded even after the screen has
        // closed.
        CrashReporter.postCatchedException(new Throwable("图片加载失败: " + failReason.toString()));
        // The load may finish after the activity is gone; the toast is skipped then.
        if (null != parentListener.auth.activity) {
            ToastUtils.getInstance().showToast(parentListener.auth.activity, R.string.selectPicFailed);
        }
    }
}
