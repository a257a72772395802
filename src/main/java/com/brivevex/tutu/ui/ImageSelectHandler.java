/*
 * Receives compressed image paths on the handler's thread. For message what 1 it stores the path
 * as the activity's local image and shows it in the preview. If setting the image throws, a retry
 * toast appears, and the path stays stored. Other message codes are ignored.
 */
package com.brivevex.tutu.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brivevex.tutu.utils.ToastUtils;

class ImageSelectHandler extends Handler {
    final ToBeOrderActivity activity;

    ImageSelectHandler(ToBeOrderActivity toBeOrderActivity) {
        this.activity = toBeOrderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.localImagePath = (String) msg.obj;
                try {
                    this.activity.imgPic.setImageURI(Uri.parse(this.activity.localImagePath));
                    return;
                } catch (Exception e) {
                    ToastUtils.getInstance().showToast(this.activity, "图片选择失败, 请重试");
                    return;
                }
            default:
                return;
        }
    }
}
