/*
 * Compresses the chosen avatar image off the main thread and reports back to the account-info
 * fragment. A non-empty result path goes to the fragment's handler5 as message 1. A null or empty
 * result shows the image-parse-failure toast instead.
 */
package com.brivevex.tutu.ui;

import android.os.Message;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.io.File;

/**
 * 图片压缩任务线程
 */
class CompressImageThread extends Thread {
    final File imageFile;
    final FragmentMyAccountInfo fragment;

    CompressImageThread(FragmentMyAccountInfo fragment, File imageFile) {
        this.fragment = fragment;
        this.imageFile = imageFile;
    }

    @Override
    public void run() {
        String compressedPath = CryptoUtils.ImageCompressor.compressBitmap(imageFile.getPath(), 150, 200);
        // TextUtils.isEmpty treats null and an empty string alike, so both count as failure.
        if (!TextUtils.isEmpty(compressedPath)) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = compressedPath;
            fragment.handler5.sendMessage(msg);
        } else {
            ToastUtils.getInstance().showToast(fragment.activity, R.string.image_parse_fail);
        }
    }
}
