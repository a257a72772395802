/*
 * Compresses a picked image off the main thread to fit 400 by 400. It passes the new file path to
 * the activity's handler as message what 1; an empty result shows an image parse failure toast
 * instead.
 */
package com.brivevex.tutu.ui;

import android.os.Message;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.image.ImageCompressor;

import java.io.File;

class ImageCompressThread extends Thread {
    final ToBeOrderActivity activity;
    final File file;

    ImageCompressThread(ToBeOrderActivity toBeOrderActivity, File file) {
        this.activity = toBeOrderActivity;
        this.file = file;
    }

    @Override
    public void run() {
        String newFileName = ImageCompressor.compressBitmap(this.file.getPath(), 400, 400);
        if (!TextUtils.isEmpty(newFileName)) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = newFileName;
            // Sending through the handler moves the path to the handler's thread, where the
            // preview image is updated.
            this.activity.handler.sendMessage(msg);
            return;
        }
        ToastUtils.getInstance().showToast(this.activity, R.string.image_parse_fail);
    }
}
