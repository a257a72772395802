/*
 * Hands each WebView download to the system by opening its URL with an ACTION_VIEW intent through
 * the Browser activity, and sends any failure to the crash reporter instead of throwing.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.brivevex.tutu.thirdparty.bugly.CrashReporter;

class BrowserDownloadListener implements DownloadListener {
	final Browser browser;

	BrowserDownloadListener(Browser browser) {
		this.browser = browser;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
								String contentDisposition,
								String mimetype, long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			browser.startActivity(intent);
		} catch (Exception e) {
			// Concatenating with an empty string turns a null message into "null", so the
			// Throwable always has text.
			CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
		}
	}
}
