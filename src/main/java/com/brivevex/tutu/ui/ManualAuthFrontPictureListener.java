/*
 * Receives the picture picked in the image browser. A null item only shows the
 * select-picture-failed toast; otherwise the item's URI is displayed in the fragment's
 * backImageView with a loading listener that decodes the file into the fragment.
 */
package com.brivevex.tutu.ui;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ToastUtils;

class ManualAuthFrontPictureListener implements ActivityImageLibraryBrowser.OnPictureSelectedListener {
    final FragmentPersonManulAuth auth;

    ManualAuthFrontPictureListener(FragmentPersonManulAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onPictureSelected(ActivityImageLibraryBrowser.ImageItem item) {
        if (null == item) {
            if (null != auth.activity) {
                ToastUtils.getInstance().showToast(auth.activity, R.string.selectPicFailed);
            }
        } else {
            String imageUri = item.uri;

            // The item goes to the loading listener, which later decodes the bitmap from the
            // item's file path rather than using the displayed one.
            ImageLoader.getInstance().displayImage(imageUri, auth.backImageView,
                    new ManualAuthFrontImageLoadingListener(ManualAuthFrontPictureListener.this, item));
        }
    }
}
