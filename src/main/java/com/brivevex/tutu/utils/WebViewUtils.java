/*
 * Applies one fixed set of WebSettings to a WebView, leaving only the cache mode to the caller; a
 * null view is ignored.
 */
package com.brivevex.tutu.utils;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Common WebView set-up for the app's web pages (JavaScript, DOM storage, zoom, caching).
 */
public class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * @param cacheMode a WebSettings cache mode, e.g. {@link WebSettings#LOAD_DEFAULT} (-1)
     */
    public static void initWebView(WebView webView, int cacheMode) {
        if (webView == null) {
            return;
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Together with overview mode, pages are laid out at their own viewport width and zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(cacheMode);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
