/*
 * Completes one complaint picture slot after the chosen image has been displayed. It builds an
 * UploadItem holding the local file path, the loader URI, the target view and a new cloud key in
 * the user's folder. It stores that item in the activity's selectedPictures at the slot index
 * given by ComplaintImageSelectListener. A failed load is sent to crash reporting and shown as a
 * toast, leaving the slot as it was.
 */
package com.brivevex.tutu.opt.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brivevex.tutu.R;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.ui.ActivityImageLibraryBrowser;
import com.brivevex.tutu.utils.BulkImageUploader.UploadItem;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

class ComplaintImageLoadingListener extends SimpleImageLoadingListener {
  ComplaintImageLoadingListener(ComplaintImageSelectListener parent, ActivityImageLibraryBrowser.ImageItem selectedImage, String imagePath) {
    this.parent = parent;
    this.selectedImage = selectedImage;
    this.imagePath = imagePath;
  }

  final ComplaintImageSelectListener parent;

  final ActivityImageLibraryBrowser.ImageItem selectedImage;

  final String imagePath;

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    super.onLoadingComplete(imageUri, view, loadedImage);
    // Without a logged-in user nothing is stored, so the picture shows on screen while the slot
    // keeps its earlier item or stays empty.
    if (parent.activity.loginUser != null && parent.activity.loginUser.getUser() != null) {
      // 图片保存在云服务上的路径，格式：用户id/唯一字符串.jpeg
      String cloudKey = parent.activity.loginUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
      //文件在手机上的路径
      String localPath = selectedImage.getImgPath();
      UploadItem pictureItem = new UploadItem();
      pictureItem.bucketName = parent.activity.loginUser.getAliOos().getBucketOne();
      pictureItem.imageUri = imagePath;
      // imageId is one-based: slot index 0 becomes imageId 1, the value
      // ComplaintImageUploadListener maps to progressWheel1.
      pictureItem.imageId = parent.index + 1;
      pictureItem.imageView = parent.imageView;
      pictureItem.localPath = localPath;
      pictureItem.cloudKey = cloudKey;
      parent.activity.selectedPictures[parent.index] = pictureItem;
    }
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    super.onLoadingFailed(imageUri, view, failReason);
    CrashReporter.postCatchedException(new Throwable("图片加载失败: " + failReason.toString()));
    ToastUtils.getInstance().showToast(parent.activity, R.string.selectPicFailed);
  }
}
