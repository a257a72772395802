/*
 * Runs once after the TextView is laid out and replaces its text with the hand-wrapped version
 * from ViewUtils.autoSplitText.
 */
package com.brivevex.tutu.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 文字分行类
 */
final class AutoSplitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextView textView;

    AutoSplitLayoutListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        // Unregistering first stops the relayout caused by setText from running this again.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String newText = ViewUtils.autoSplitText(textView);
        if (!TextUtils.isEmpty(newText)) {
            textView.setText(newText);
        }
    }
}
