/*
 * Retries the detail page: it hides tryMentionLayout, then reloads the stored url into the web
 * view, skipping the reload when the url is null or empty.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.text.TextUtils;
import android.view.View;

class DetailLoadUrlClickListener implements android.view.View.OnClickListener {
    final ActivityShowDetail detail;

    DetailLoadUrlClickListener(ActivityShowDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.tryMentionLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(detail.url)) {
            detail.webView.loadUrl(detail.url);
        }
    }
}
