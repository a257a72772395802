/*
 * Receives BulkImageUploader callbacks for the scan handler's image list. Each success gets a
 * timestamp. A failure closes the loading state and shows a dialog for that side. A finish with no
 * failures joins the first two cloud keys with a comma into the auth request and submits it.
 */
package com.brivevex.tutu.ui;

import java.util.List;

import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 上传图片的回调
 */
class ScanIdCardUploadListener implements BulkImageUploader.BulkUploadListener {

    final ScanIdCardHandler handler;

    ScanIdCardUploadListener(ScanIdCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onImageUploadProgress(BulkImageUploader.ImageItem item, int progress, int total) {
    }

    @Override
    public void onImageUploadSucceed(BulkImageUploader.ImageItem item) {
        // This non-zero timestamp is what ScanIdCardHandler's message 2 checks to submit directly
        // without another upload.
        item.timestamp = System.currentTimeMillis();
    }

    @Override
    public void onImageUploadFailed(BulkImageUploader.ImageItem item) {
        switch (item.imageId) {
            case 1:
                handler.fragment.dismissLoading();
                ToastUtils.getInstance().showDialog(handler.fragment.activity, "身份证正面上传失败");
                break;
            case 2:
                handler.fragment.dismissLoading();
                ToastUtils.getInstance().showDialog(handler.fragment.activity, "身份证反面上传失败");
                break;
        }
        // The scanBusy flag is set on every failure; for image ids other than 1 and 2, this is the
        // only effect.
        handler.fragment.scanBusy = true;
    }

    @Override
    public void onFinished(List<BulkImageUploader.ImageItem> failedItems) {
        if (failedItems.size() == 0) {
            BulkImageUploader.ImageItem imageItem1 = handler.fragment.imageList.get(0);
            BulkImageUploader.ImageItem imageItem2 = handler.fragment.imageList.get(1);
            String photoOne = null;
            if (imageItem1 != null && imageItem2 != null) {
                photoOne = imageItem1.cloudKey + "," + imageItem2.cloudKey;
            }
            handler.fragment.authRequest.setPnoImg(photoOne);
            handler.fragment.submitAuth();
        }
    }
}
