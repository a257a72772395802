/*
 * WebViewClient for the goods-detail page: it turns automatic image loading back on once a page
 * finishes and cancels loading on any SSL error, while the other overrides keep the default
 * behaviour.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoodDetailWebViewClient extends WebViewClient {
    final FragmentGoodDetail fragment;

    GoodDetailWebViewClient(FragmentGoodDetail fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Changes the setting only when it is currently off; the null checks cover a fragment
        // whose web view or settings are absent.
        if (fragment.mWebView != null && fragment.mWebView.getSettings() != null && !fragment.mWebView.getSettings().getLoadsImagesAutomatically())
            fragment.mWebView.getSettings().setLoadsImagesAutomatically(true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() rejects the certificate error, so a page with a bad certificate is not loaded.
        handler.cancel();
    }
}
