/*
 * Turns any download the pay web view starts into a view intent for that URL, so another app opens
 * it.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.brivevex.tutu.thirdparty.bugly.CrashReporter;

class PayDownloadListener implements DownloadListener {
    final ActivityPayBrowser activity;

    PayDownloadListener(final ActivityPayBrowser activity) {
        this.activity = activity;
    }
    @Override
    public void onDownloadStart(String url, String useragent, String contentDisposition,
            String mimetype, long contentLength) {

        // If the intent fails to start, for example because no app handles it, the error goes to
        // the crash reporter instead of crashing.
        try {
            Uri myAlipayUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,myAlipayUri);
            activity.startActivity(intent);
        } catch (Exception e) {
            CrashReporter.postCatchedException(new Throwable(""+e.getMessage()));
        }
    }
}
