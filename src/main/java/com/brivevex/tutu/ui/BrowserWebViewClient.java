/*
 * Connects the Browser activity to its WebView. Each URL that is about to load or has started
 * loading is percent-decoded and offered to browser.handleUrl first, and only URLs it does not
 * handle reach the default WebView behavior. When a page finishes, image loading is switched back
 * on and, if the browser asks for it, the page title becomes the screen title.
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

class BrowserWebViewClient extends WebViewClient {
	final Browser browser;

	BrowserWebViewClient(Browser browser) {
		this.browser = browser;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (browser.webView != null && browser.webView.getSettings() != null) {
			// The setting is written only when it is off, so every finished page leaves images
			// enabled.
			if (!browser.webView.getSettings().getLoadsImagesAutomatically()) {
				browser.webView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
		if (browser.isNeedUpdateTitle()) {
			if (view != null && !TextUtils.isEmpty(view.getTitle())) {
				browser.setTitle(view.getTitle());
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		try {
			// If decoding throws, url keeps its raw value and loading goes on normally. Decoding
			// also turns '+' into a space, so "a+b%21" becomes "a b!".
			url = URLDecoder.decode(url, "UTF-8");
			if (browser.handleUrl(url)) return;
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			url = URLDecoder.decode(url, "UTF-8");
			if (browser.handleUrl(url)) return true;
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Refuse pages whose certificate cannot be verified
		handler.cancel();
	}
}
