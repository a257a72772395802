/*
 * Receives the picture chosen for one complaint slot, identified by its index and ImageView, and
 * asks the shared ImageLoader to show it. ComplaintImageLoadingListener then records the upload
 * item once loading completes.
 */
package com.brivevex.tutu.opt.ui;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.ActivityImageLibraryBrowser;
import com.brivevex.tutu.utils.ToastUtils;

class ComplaintImageSelectListener implements ActivityImageLibraryBrowser.OnPictureSelectedListener {
  ComplaintImageSelectListener(ComplaintsReportActivity target, ImageView imageView, int index) {
    this.activity = target;
    this.imageView = imageView;
    this.index = index;
  }

  final ComplaintsReportActivity activity;

  final ImageView imageView;

  final int index;

  @Override
  public void onPictureSelected(ActivityImageLibraryBrowser.ImageItem selectedImage) {
    // A null choice only shows the failure toast; the slot's view and stored item stay untouched.
    if (selectedImage == null) {
      ToastUtils.getInstance().showToast(activity, R.string.selectPicFailed);
      return;
    }
    String imagePath = selectedImage.uri;
    ImageLoader.getInstance().displayImage(imagePath, imageView, new ComplaintImageLoadingListener(this, selectedImage, imagePath));
  }
}
