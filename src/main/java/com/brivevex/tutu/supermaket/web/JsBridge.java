/*
 * Exposes three methods to page JavaScript through @JavascriptInterface. The two that touch the UI
 * pass a Runnable to webView.post so the work runs on the main thread. getH5Data answers directly
 * on the calling thread.
 */
package com.brivevex.tutu.supermaket.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * Object the supermarket pages see as window.android (AppUtils.initWebView). Navigation and cart
 * actions go through the ppsh:// links handled by ShopWebViewClient; this bridge only offers what
 * a page can't do by itself: a native toast, going back, and the location/token query string.
 * JavaScript calls arrive on a binder thread, so view work is posted to the web view.
 */
public class JsBridge {

    /**
     * Used for toasts and, only when it is an Activity, for closing the screen.
     */
    private final Context context;
    private final WebView webView;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void showToast(final String message) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showToast(context, message);
            }
        });
    }

    /**
     * Goes back in the page history, or closes the screen on the first page.
     */
    @JavascriptInterface
    public void goBack() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // When there is no history and the context is not an Activity, the call does
                // nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * The "latitude=..&longitude=..&token=.." query the pages are opened with, for pages that
     * need it again (e.g. after logging in).
     */
    @JavascriptInterface
    public String getH5Data() {
        // Returned synchronously to the script, so SupermarketDataUtil.getH5Data runs on the
        // bridge thread, not the main thread.
        return SupermarketDataUtil.getH5Data();
    }
}
