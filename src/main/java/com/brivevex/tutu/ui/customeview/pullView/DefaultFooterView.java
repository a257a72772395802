/*
 * Builds its own children in initView: a small 18dp spinner and grey 13sp text with an 8dp gap
 * between them, and then starts in the loading state. Each public method sets the spinner's
 * visibility and the text, and falls back to a built-in message when the given text is null or
 * empty. The footer keeps no state of its own, so the last call wins.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer built in code: a small spinner and a line of text. It shows loading, the
 * end-of-list message, or an error (tap to retry where the owner sets a click listener).
 */
public class DefaultFooterView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView messageText;

    public DefaultFooterView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // dp rounds to the nearest pixel: at density 2.625, 12dp is 31.5 + 0.5 = 32.0, which gives
        // 32 px.
        int padding = dp(12);
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(dp(18), dp(18)));

        messageText = new TextView(context);
        messageText.setTextSize(13);
        messageText.setTextColor(Color.parseColor("#999999"));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(messageText, textParams);

        // Without this call the spinner would show next to an empty text until the owner calls one
        // of the state methods.
        onLoading(null);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * msg null shows the default loading text.
     */
    public void onLoading(CharSequence msg) {
        progressBar.setVisibility(VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so both show the default text.
        messageText.setText(TextUtils.isEmpty(msg) ? "正在加载..." : msg);
    }

    /**
     * noMore true: the list has reached its end, msg (or a default) says so. Otherwise the footer
     * goes back to its idle "load more" text.
     */
    public void onLoadComplete(boolean noMore, CharSequence msg) {
        progressBar.setVisibility(GONE);
        if (noMore) {
            messageText.setText(TextUtils.isEmpty(msg) ? "没有更多了" : msg);
        } else {
            messageText.setText(TextUtils.isEmpty(msg) ? "加载更多" : msg);
        }
    }

    /**
     * error and code are optional details; the text shown is errMsg, or a default retry hint.
     */
    public void onLoadError(Throwable error, int code, String errMsg) {
        // The spinner is hidden so that an error never looks like a load that is still running.
        progressBar.setVisibility(GONE);
        messageText.setText(TextUtils.isEmpty(errMsg) ? "加载失败，点击重试" : errMsg);
    }
}
