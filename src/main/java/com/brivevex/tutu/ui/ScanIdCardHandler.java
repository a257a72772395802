/*
 * Drives the ID card scan and upload flow of FragmentPersonScanIdCardAuthNew. Message 1 carries a
 * local image path for the side in fragment.scanSide (1 front, 2 reverse). It shows the bitmap,
 * removes list entries of that side and adds a fresh upload item. Message 2 submits the auth
 * request once the first two items both carry an upload timestamp; otherwise it starts a
 * BulkImageUploader, whose ScanIdCardUploadListener finishes the job.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.StringUtils;

/**
 * 扫描身份证界面handler
 */
class ScanIdCardHandler extends Handler {

    final FragmentPersonScanIdCardAuthNew fragment;

    ScanIdCardHandler(FragmentPersonScanIdCardAuthNew fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                if (fragment.scanSide == 1) {// front
                    fragment.idCardFrontImageView.setImageBitmap(AppUtils.getLoacalBitmap((String) msg.obj));
                    for (int i = 0; i < fragment.imageList.size(); i++) {
                        if (fragment.imageList.get(i).imageId == 1) {
                            fragment.imageList.remove(i);
                        }
                    }
                } else if (fragment.scanSide == 2) {// reverse
                    fragment.idCardReverseImageView.setImageBitmap(AppUtils.getLoacalBitmap((String) msg.obj));
                    for (int i = 0; i < fragment.imageList.size(); i++) {
                        if (fragment.imageList.get(i).imageId == 2) {
                            fragment.imageList.remove(i);
                        }
                    }
                }
                // Reloads the cached login user first, since both the cloud key prefix and the
                // bucket name are read from it.
                FragmentBase.loginUser = FragmentBase.getCachedLoginUser();
                // Cloud key is the user's DmId, a slash, a unique string and ".jpeg", so each scan
                // gets its own object name.
                String cloudKey = FragmentBase.loginUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
                BulkImageUploader.ImageItem item = new BulkImageUploader.ImageItem();
                item.cloudKey = cloudKey;
                item.localPath = (String) msg.obj;
                item.imageId = fragment.scanSide;
                item.bucketName = FragmentBase.loginUser.getAliOos().getBucketOne();
                // Front goes to index 0 and others to the end, so the front item's key comes first
                // when the two keys are joined.
                if (fragment.scanSide == 1) {
                    fragment.imageList.add(0, item);
                } else {
                    fragment.imageList.add(item);
                }
                break;
            }
            case 2: {
                // A non-zero timestamp marks an item whose upload succeeded, as set by
                // ScanIdCardUploadListener. Both of the first two items need one to submit without
                // uploading.
                if (fragment.imageList.size() >= 2 && fragment.imageList.get(0).timestamp != 0 && fragment.imageList.get(1).timestamp != 0) {
                    // An image string already set is kept; only when none exists is it built as
                    // the first key, a comma, then the second key.
                    if (TextUtils.isEmpty(fragment.authRequest.getPnoImg())) {
                        BulkImageUploader.ImageItem imageItem1 = fragment.imageList.get(0);
                        BulkImageUploader.ImageItem imageItem2 = fragment.imageList.get(1);
                        String photoOne = null;
                        if (imageItem1 != null && imageItem2 != null) {
                            photoOne = imageItem1.cloudKey + "," + imageItem2.cloudKey;
                        }
                        fragment.authRequest.setPnoImg(photoOne);
                    }

                    fragment.submitAuth();
                } else {
                    // With an empty list no upload starts and the message does nothing.
                    if (fragment.imageList.size() > 0) {
                        new BulkImageUploader(fragment.activity, fragment.imageList, new ScanIdCardUploadListener(this)).upload();
                    }

                }

            }
            break;
        }
    }
}
