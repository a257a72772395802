/*
 * Watches navigation in the pay browser's web view and lets the activity intercept pay URLs before
 * they load. When a page finishes, it restores image loading and the title, and it refuses pages
 * with certificate errors.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class PayWebViewClient extends WebViewClient {
    final ActivityPayBrowser activity;

    PayWebViewClient(final ActivityPayBrowser activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // If automatic image loading is off when a page finishes, it is switched on so the page's
        // images appear.
        if (activity.webView != null && activity.webView.getSettings() != null && !activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (activity.shouldUpdateTitle() && view != null && !TextUtils.isEmpty(view.getTitle())) {
            activity.setTitle(view.getTitle());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The URL is decoded as UTF-8 before the check, so %2F arrives as /. A malformed escape
        // such as %zz throws IllegalArgumentException; the raw URL is then kept and default
        // handling runs.
        try {
            url = URLDecoder.decode(url, "UTF-8");
            if(activity.handlePayUrl(url)) {
                return ;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the web view from loading a URL the activity has handled. Otherwise
        // the default decision applies.
        try {
            url = URLDecoder.decode(url, "UTF-8");
            if(activity.handlePayUrl(url)) {
                return true ;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }

}
