/*
 * Receives bulk upload events for the four face scan auth images. A failed image, told apart by
 * imageId 1 to 4, hides the loading indicator, shows a dialog naming that image, and sets
 * faceScanDone. When the batch finishes with an empty list, the cloud keys of the fragment's
 * uploadItems are joined with commas into the auth parameters and status 0 is posted.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class ScanFaceAuthUploadCallback implements BulkImageUploader.BulkUploadListener {
    final FragmentPersonScanFaceAuth auth;

    ScanFaceAuthUploadCallback(FragmentPersonScanFaceAuth auth) {
        this.auth = auth;
    }

    /**
     * Progress and per-image success need no handling; only failures and the final list lead to
     * action.
     */
    @Override
    public void onImageUploadProgress(BulkImageUploader.ImageItem imageItem, int progress, int total) {

    }

    @Override
    public void onImageUploadSucceed(BulkImageUploader.ImageItem imageItem) {

    }

    @Override
    public void onImageUploadFailed(BulkImageUploader.ImageItem imageItem) {
        // Ids match those set in ScanFaceAuthUploadThread: 1 front, 2 back, 3 face scan result, 4
        // ID card face.
        switch (imageItem.imageId) {
            case 1:
                // 身份证正面
                auth.dismissLoading();
                ToastUtils.getInstance().showDialog(auth.activity, "身份证正面上传失败");
                break;
            case 2:
                // 身份证反面
                auth.dismissLoading();
                ToastUtils.getInstance().showDialog(auth.activity, "身份证反面上传失败");
                break;
            case 3:
                // 识别头像
                auth.dismissLoading();
                ToastUtils.getInstance().showDialog(auth.activity, "识别头像上传失败");
                break;
            case 4:
                auth.dismissLoading();
                ToastUtils.getInstance().showDialog(auth.activity, "身份证头像上传失败");
                break;
        }
        // Set for every failed image, including an id with no case and no dialog.
        auth.faceScanDone = true;
    }

    @Override
    public void onFinished(List<BulkImageUploader.ImageItem> imageItems) {
        // Only an empty list leads to submission; if the list has any items, nothing is posted.
        if (imageItems.size() == 0) {
            // 获取上传记录
            BulkImageUploader.ImageItem frontImage = auth.uploadItems.get(0);
            // Indexes 0 to 3 assume uploadItems holds at least four entries in the order the
            // upload thread added them, or get throws.
            BulkImageUploader.ImageItem backImage = auth.uploadItems.get(1);
            BulkImageUploader.ImageItem faceImage = auth.uploadItems.get(2);
            BulkImageUploader.ImageItem idCardFaceImage = auth.uploadItems.get(3);

            // Stays null when the front, back or face item is null, and setPnoImg then receives
            // null.
            String result = null;

            // For example keys 42/a.jpeg, 42/b.jpeg, 42/c.jpeg and 42/d.jpeg give
            // "42/a.jpeg,42/b.jpeg,42/c.jpeg,42/d.jpeg" in front, back, face scan, ID card face
            // order.
            if (null != frontImage && null != backImage && null != faceImage) {
                result = frontImage.cloudKey + "," + backImage.cloudKey
                        + "," + faceImage.cloudKey + "," + idCardFaceImage.cloudKey;
            }
            // 上传认证结果
            auth.authParams.setPnoImg(result);
            auth.postAuthStatus(0);
        }
    }
}
