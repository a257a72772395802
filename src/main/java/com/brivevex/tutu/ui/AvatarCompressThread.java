/*
 * Compresses a picked avatar image off the UI thread. The resulting file path goes back to the
 * registration fragment through its handler. When compression yields no path, a parse-failure
 * toast is shown instead.
 */
package com.brivevex.tutu.ui;

import android.os.Message;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.io.File;

class AvatarCompressThread extends Thread {
  final FragmentRegisterSecond fragment;
  final File file;

  AvatarCompressThread(FragmentRegisterSecond fragment, File file) {
    this.fragment = fragment;
    this.file = file;
  }

  @Override
  public void run() {
    String target = CryptoUtils.ImageCompressor.compressBitmap(file.getPath(),
      200, 200);
    // A null or empty path from the compressor counts as failure and takes the toast branch. The
    // handler receives what = 1 with the path as obj.
    if (!TextUtils.isEmpty(target)) {
      // hand the compressed image path to the fragment's handler
      Message message = new Message();
      message.what = 1;
      message.obj = target;
      fragment.handler7.sendMessage(message);
    } else {
      ToastUtils.getInstance().showToast(fragment.activity,
        R.string.image_parse_fail);
    }
  }
}
