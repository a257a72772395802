/*
 * Background thread that compresses the picked image to bounds of 300 by 200 dp converted to
 * pixels, then posts the new path to the activity's handler as a message with what set to 1.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.os.Message;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.io.File;

class ImageCompressThread extends Thread{
  final BuyPhoneNumberActivity activity;
  final File file;
  ImageCompressThread(BuyPhoneNumberActivity activity, File file) {
    this.activity = activity;
    this.file = file;
  }
  public void run() {
    String path = CryptoUtils.ImageCompressor.compressBitmap(file.getPath(),
            ViewUtils.dip2px(activity, 300), ViewUtils.dip2px(activity, 200));
    if (!TextUtils.isEmpty(path)) {
      Message message = new Message();
      message.what = 1;
      message.obj = path;
      activity.handler.sendMessage(message);
    } else {
      // An empty path means compression failed; the toast is shown from this worker thread.
      ToastUtils.getInstance().showToast(activity, R.string.image_parse_fail);
    }
  }
}
