/*
 * Retries the category page: it hides tryMentionLayout, then reloads the stored url into the web
 * view, skipping the reload when the url is null or empty.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.text.TextUtils;
import android.view.View;

class CategoryLoadUrlClickListener implements android.view.View.OnClickListener {
    final ActivityShowCategory category;

    CategoryLoadUrlClickListener(ActivityShowCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        category.tryMentionLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(category.url)) {
            category.webView.loadUrl(category.url);
        }
    }
}
