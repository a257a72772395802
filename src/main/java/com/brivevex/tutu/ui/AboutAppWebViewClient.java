/*
 * Drives the loading indicator of FragmentAboutApp from WebView page events, showing it when a
 * page starts and dismissing it when it finishes, and keeps every followed link inside the same
 * WebView.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutAppWebViewClient extends WebViewClient {
	final FragmentAboutApp fragment;

	AboutAppWebViewClient(FragmentAboutApp fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		fragment.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.dismissLoading();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
