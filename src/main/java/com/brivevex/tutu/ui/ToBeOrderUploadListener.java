/*
 * Tracks the upload of the order image to Aliyun OSS for the order screen. Progress updates the
 * wheel, and success hides it and submits the order. Failure resets the submit state, clears
 * receiptKey and shows a toast.
 */
package com.brivevex.tutu.ui;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.brivevex.tutu.model.AliyunUploadListener;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

class ToBeOrderUploadListener implements AliyunUploadListener {
    final ToBeOrderActivity activity;

    ToBeOrderUploadListener(ToBeOrderActivity toBeOrderActivity) {
        this.activity = toBeOrderActivity;
    }

    @Override
    public void onSuccess(String objectKey, String url) {
        // 8 is View.GONE.
        this.activity.progressWheel.setVisibility(8);
        LogUtils.e(this.activity.logTag, "图像上传成功， " + objectKey);
        this.activity.submitOrder();
    }

    @Override
    public void onProgress(String objectKey, int currentSize, int totalSize) {
        if (totalSize > 0) {
            // Both values use integer division: 30 of 120 bytes gives 25% and 90 degrees of the
            // 360-degree wheel.
            int percent = (currentSize * 100) / totalSize;
            this.activity.progressWheel.setProgress((360 * currentSize) / totalSize);
            this.activity.progressWheel.setText(percent + "%");
        }
    }

    @Override
    public void onFailure(String objectKey, OSSException exception) {
        this.activity.dissmissLoadingDialog();
        this.activity.submitting = false;
        this.activity.progressWheel.setVisibility(8);
        ToastUtils.getInstance().showToast(this.activity, "图像上传失败", 0);
        this.activity.receiptKey = "";
    }
}
