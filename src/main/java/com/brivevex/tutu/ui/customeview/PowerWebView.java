/*
 * Adds a horizontal ProgressBar as a child of a WebView, full width and a few pixels high, and
 * drives it from an inner WebChromeClient that the constructor installs. Progress values below 100
 * show the bar and set its level, and 100 hides it. Scroll changes move the bar's absolute
 * position to the scroll offset so it stays in view.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge. The bar follows the page's load progress
 * and disappears at 100%. A WebChromeClient set by the caller replaces the built-in one (and with
 * it the bar updates).
 */
@SuppressWarnings("deprecation")
public class PowerWebView extends WebView {
    private final ProgressBar progressBar;

    public PowerWebView(Context context) {
        this(context, null);
    }

    public PowerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The height is 3 dp rounded but never 0 px: at density 0.15 the rounding gives 0, so the
        // floor of 1 keeps the bar visible.
        int height = Math.max(1, Math.round(3 * getResources().getDisplayMetrics().density));
        // WebView positions its children with AbsoluteLayout params, whose x and y are pixel
        // positions in its content.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                height, 0, 0));
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the bar at the visible top while the page scrolls.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Values of 100 or more hide the bar; a value such as 45 shows it at 45 out of the
            // maximum of 100.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
