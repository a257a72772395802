/*
 * Passes WebView downloads with http or https URLs to whichever app handles ACTION_VIEW. Other
 * schemes are ignored, as are the MIME type, length and header arguments.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class ViewDownloadListener implements DownloadListener {
    final Context context;

    ViewDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(final String url, String s1, String s2, String s3, long l) {

        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }
}
