/*
 * Receives the callbacks of an image upload started from BuyPhoneNumberActivity, and clears the
 * activity's loading dialog and uploading flag on both success and failure.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.brivevex.tutu.model.AliyunUploadListener;
import com.brivevex.tutu.utils.ToastUtils;

class BuyPhoneNumberUploadListener implements AliyunUploadListener {
  final BuyPhoneNumberActivity activity;

  BuyPhoneNumberUploadListener(BuyPhoneNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String filename, String url) {
    activity.dissmissLoadingDialog();
    activity.uploading = false;
    // Hands the local imagePath and the uploaded filename to infoView; the returned url is not
    // used.
    activity.infoView.setImgPno(activity.imagePath, filename);
  }

  @Override
  public void onProgress(String filename, int currentSize, int totalSize) {
    // The guard avoids division by zero, and the percentage is integer math; for example, 512 of
    // 2048 gives 25%.
    if (totalSize > 0) {
      ToastUtils.getInstance().showToast(activity, "上传进度：" + (currentSize * 100 / totalSize) + "%");
    }
  }

  @Override
  public void onFailure(String filename, OSSException e) {
    activity.dissmissLoadingDialog();
    activity.uploading = false;
    ToastUtils.getInstance().showToast(activity, "图像上传失败", Toast.LENGTH_SHORT);
  }
}
