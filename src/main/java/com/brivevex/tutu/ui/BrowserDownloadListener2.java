/*
 * Hands WebView download requests to another app: the URL is parsed and opened with an ACTION_VIEW
 * intent started from the owning ActivityBrowser, so nothing is downloaded in-process.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.brivevex.tutu.thirdparty.bugly.CrashReporter;

class BrowserDownloadListener2 implements DownloadListener {
    final ActivityBrowser browser;

    BrowserDownloadListener2(ActivityBrowser activityBrowser) {
        this.browser = activityBrowser;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        Uri uri1;
        try {
            uri1 = Uri.parse(url);
            Intent intentDownload = new Intent(Intent.ACTION_VIEW, uri1);
            this.browser.startActivity(intentDownload);
        } catch (Exception e1) {
            // Any failure, such as no activity that can handle the intent, is reported to
            // CrashReporter as a new Throwable carrying only the message text, so the stack it
            // records is this catch block's.
            CrashReporter.postCatchedException(new Throwable("" + e1.getMessage()));
        }
    }
}
