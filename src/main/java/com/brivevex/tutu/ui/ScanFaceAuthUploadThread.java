/*
 * Background thread that gets the four face scan auth images ready to upload. Each bitmap field on
 * the fragment is shrunk in two passes, then written to a fixed file name. If a user is logged in,
 * one upload item per file is added to the fragment's uploadItems with a per-user unique key and
 * the user's first storage bucket, and message 1 is sent to the fragment's uiHandler. The order
 * the items are added in is the order ScanFaceAuthUploadCallback reads back by index. Any
 * exception is printed and the thread ends without sending the message.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.StringUtils;

class ScanFaceAuthUploadThread extends Thread {
    final FragmentPersonScanFaceAuth auth;

    ScanFaceAuthUploadThread(FragmentPersonScanFaceAuth auth) {
        this.auth = auth;
    }

    @Override
    public void run() {
        try {
            // 压缩图片
            auth.frontBitmap = CryptoUtils.ImageCompressor.compressBitmap(auth.frontBitmap, 300, 400);
            auth.frontBitmap = CryptoUtils.ImageCompressor.compressBitmap(auth.frontBitmap, 100);
            auth.backBitmap = CryptoUtils.ImageCompressor.compressBitmap(auth.backBitmap, 300, 400);
            auth.backBitmap = CryptoUtils.ImageCompressor.compressBitmap(auth.backBitmap, 100);
            auth.faceBitmap = CryptoUtils.ImageCompressor.compressBitmap(auth.faceBitmap, 300, 400);
            auth.faceBitmap = CryptoUtils.ImageCompressor.compressBitmap(auth.faceBitmap, 100);
            auth.scanResultBitmap = CryptoUtils.ImageCompressor.compressBitmap(auth.scanResultBitmap, 300, 400);
            auth.scanResultBitmap = CryptoUtils.ImageCompressor.compressBitmap(auth.scanResultBitmap, 100);
            // 保存
            String frontPath = CryptoUtils.ImageCompressor.saveBitmapToFile(auth.frontBitmap, "idcardfront.jpg");
            String backPath = CryptoUtils.ImageCompressor.saveBitmapToFile(auth.backBitmap, "idcardback.jpg");
            // faceBitmap is saved as idcardface.jpg and scanResultBitmap as face.jpg; below,
            // face.jpg is paired with id 3 and idcardface.jpg with id 4.
            String idCardFacePath = CryptoUtils.ImageCompressor.saveBitmapToFile(auth.faceBitmap, "idcardface.jpg");
            String facePath = CryptoUtils.ImageCompressor.saveBitmapToFile(auth.scanResultBitmap, "face.jpg");
            // 准备上传到阿里云的图片
            if (LoginUtils.isLogin()) {
                // Refreshes the shared static loginUser from cache before the user id and bucket
                // are read from it.
                FragmentBase.loginUser = FragmentBase.getCachedLoginUser();
                // Keys follow userDmId/unique.jpeg; a DmId of 42 gives "42/", a fresh unique
                // string and ".jpeg", so each image gets its own object under the user's prefix.
                String frontName = FragmentBase.loginUser.getUser().getDmId() + "/" +
                        StringUtils.getUniqueString() + ".jpeg";
                // The variable is reassigned to a new item before each add, so the four list
                // entries are separate objects.
                BulkImageUploader.ImageItem ii = new BulkImageUploader.ImageItem();
                ii.cloudKey = frontName;
                ii.localPath = frontPath;
                ii.imageId = 1;
                ii.bucketName = FragmentBase.loginUser.getAliOos().getBucketOne();
                // The list is appended to; the callback's indexes 0 to 3 only match these items if
                // uploadItems was empty before this run.
                auth.uploadItems.add(ii);

                String backName = FragmentBase.loginUser.getUser().getDmId() + "/" +
                        StringUtils.getUniqueString() + ".jpeg";
                ii = new BulkImageUploader.ImageItem();
                ii.cloudKey = backName;
                ii.localPath = backPath;
                ii.imageId = 2;
                ii.bucketName = FragmentBase.loginUser.getAliOos().getBucketOne();
                auth.uploadItems.add(ii);

                String faceName = FragmentBase.loginUser.getUser().getDmId() + "/" +
                        StringUtils.getUniqueString() + ".jpeg";
                ii = new BulkImageUploader.ImageItem();
                ii.cloudKey = faceName;
                ii.localPath = facePath;
                ii.imageId = 3;
                ii.bucketName = FragmentBase.loginUser.getAliOos().getBucketOne();
                auth.uploadItems.add(ii);

                String idCardFaceName = FragmentBase.loginUser.getUser().getDmId() + "/" +
                        StringUtils.getUniqueString() + ".jpeg";
                ii = new BulkImageUploader.ImageItem();
                ii.cloudKey = idCardFaceName;
                ii.localPath = idCardFacePath;
                ii.imageId = 4;
                ii.bucketName = FragmentBase.loginUser.getAliOos().getBucketOne();
                auth.uploadItems.add(ii);

                // Sent only after all four items are in the list, so the handler always sees a
                // full batch; when no user is logged in, nothing is sent.
                auth.uiHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // A failure at any step leaves uploadItems possibly part-filled and sends no message.
            e.printStackTrace();
        }
    }
}
