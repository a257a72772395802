/*
 * Background thread that compresses a picked ID card image file to limits of 300 by 200 dp,
 * converted to pixels for the fragment's activity. On success it passes the saved path to the
 * fragment's handler6 in a message with what = 1, so the result is handled on that handler's
 * thread.
 */
package com.brivevex.tutu.ui;

import android.os.Message;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.io.File;

class IdCardCompressThread extends Thread {
    final FragmentPersonScanIdCardAuthNew fragment;
    final File file;

    IdCardCompressThread(FragmentPersonScanIdCardAuthNew fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        // Needs the fragment to still have an activity when the thread runs, since both pixel
        // sizes are computed from it.
        String savePath = CryptoUtils.ImageCompressor.compressBitmap(file.getPath(),
                ViewUtils.dip2px(fragment.getActivity(), 300.0F),
                ViewUtils.dip2px(fragment.getActivity(), 200.0F));
        // An empty or null path means compression produced no file; then no message is sent and
        // the user only sees the image-parse-failed toast.
        if (!TextUtils.isEmpty(savePath)) {
            Message msg6 = new Message();
            msg6.what = 1;
            msg6.obj = savePath;
            fragment.handler6.sendMessage(msg6);
        } else {
            // 解析图片出错
            ToastUtils.getInstance().showToast(fragment.getActivity(), R.string.image_parse_fail);
        }
    }
}
