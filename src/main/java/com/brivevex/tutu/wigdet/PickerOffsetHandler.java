/*
 * Handler that positions the range picker's two dividers from a message. A message with what 0
 * carries the top divider's offset in arg1 and the bottom divider's offset in arg2; other what
 * values are ignored. It is bound to the looper of the thread that built the dialog.
 */
package com.brivevex.tutu.wigdet;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class PickerOffsetHandler extends Handler {
    final HourMinuteRangePickerDialog dialog;

    PickerOffsetHandler(HourMinuteRangePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                RelativeLayout.LayoutParams params;
                // Above Honeycomb, setY moves each view directly. Otherwise each divider gets
                // fresh WRAP_CONTENT params with the offset as its top margin, replacing its
                // earlier params, including any width set before.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    dialog.dividerTop.setY(msg.arg1);
                    dialog.dividerBottom.setY(msg.arg2);
                } else {
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = msg.arg1;
                    dialog.dividerTop.setLayoutParams(params);
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = msg.arg2;
                    dialog.dividerBottom.setLayoutParams(params);
                }
                break;
        }
    }
}
