/*
 * Routes page events of a WebView owned by ActivityBrowser. Each URL is percent-decoded as UTF-8
 * and offered to the activity's handleHaitaoUrl, which can take over the load. Finished pages turn
 * image loading back on and may set the activity title. Any SSL error cancels the load.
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

class BrowserWebViewClient2 extends WebViewClient {

    final ActivityBrowser activity;

    BrowserWebViewClient2(ActivityBrowser activityBrowser) {
        activity = activityBrowser;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Image loading is switched on only when it is currently off, once the page has finished.
        if (activity.webView != null && null != activity.webView.getSettings() && !activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (activity.shouldUpdateTitle() && null != webView && !TextUtils.isEmpty(webView.getTitle())) {
            activity.setTitle(webView.getTitle());
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        try {
            // Decoding turns "%2F" into "/" and "+" into a space; on success, super receives the
            // decoded URL, not the raw one.
            url = URLDecoder.decode(url, "UTF-8");
            if (activity.handleHaitaoUrl(url)) {
                return;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
            // A '%' not followed by two hex digits throws IllegalArgumentException; the raw URL goes on.
            ex.printStackTrace();
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
            if (activity.handleHaitaoUrl(url)) {
                // Returning true stops the WebView from loading the URL itself.
                return true;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel();
    }
}
