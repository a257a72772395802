/*
 * WebView client for the index fragment. It turns automatic image loading back on once a page
 * finishes, passes each percent-decoded URL to the fragment's protocol handler before normal
 * navigation, and cancels every load that reports an SSL error.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class IndexWebViewClient extends WebViewClient {
    final FragmentHtIndex index;

    IndexWebViewClient(FragmentHtIndex index) {
        this.index = index;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Image loading is switched on only when it is off, and only while the fragment still
        // holds a web view that has settings.
        if (null != index.webView && null != index.webView.getSettings() && !index.webView.getSettings().getLoadsImagesAutomatically()) {
            index.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url0) {
        String url = url0;
        try {
            // The URL is percent-decoded before the protocol check, and the decoded form is what
            // reaches the default handler; a URL that can't be decoded reaches it as it came.
            url = URLDecoder.decode(url, "UTF-8");
            // A true result means the fragment has handled the URL itself, so the WebView does not
            // load it.
            if (index.handleProtocolUrl(url)) {
                return true;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // The error is only logged, and handleProtocolUrl is skipped for this URL.
            e.printStackTrace();
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 拒绝无效证书
        handler.cancel();
    }
}
