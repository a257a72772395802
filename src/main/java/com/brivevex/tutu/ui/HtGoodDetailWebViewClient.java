/*
 * WebViewClient for the Ht goods-detail page: once a page finishes it re-enables automatic image
 * loading, and it cancels loading on any SSL error, with the other overrides keeping default
 * behaviour.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HtGoodDetailWebViewClient extends WebViewClient {
    final FragmentHtGoodDetail fragment;

    HtGoodDetailWebViewClient(FragmentHtGoodDetail fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Flips the setting only when it is off; the null checks cover a fragment whose web view
        // or settings are absent.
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
        // cancel() rejects the certificate error, so the page with the bad certificate is not
        // shown.
        handler.cancel();
    }
}
