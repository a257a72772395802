/*
 * Runs on the main looper, so the activity's fields and uploadImage are always touched on the UI
 * thread, whichever thread sent the message.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives what=1 from ImageCompressThread (obj is the compressed image path) and uploads that
 * image. Other message codes are ignored.
 */
class PhoneHandler extends Handler {
    final BuyPhoneNumberActivity activity;

    PhoneHandler(BuyPhoneNumberActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // One upload at a time; a closed screen uploads nothing.
                if (activity.isFinishing() || activity.uploading) {
                    return;
                }
                // The path is stored on the activity before uploadImage is called, so it is
                // already set when that method runs.
                activity.imagePath = (String) msg.obj;
                activity.uploadImage();
                break;
            default:
                break;
        }
    }
}
