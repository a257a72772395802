/*
 * Retries the category web page: the retry prompt is hidden and the classified home page is loaded
 * again.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.view.View;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class CategoryH5LoadListener implements View.OnClickListener {
    final FragmentSuperCategory category;

    CategoryH5LoadListener(FragmentSuperCategory fragmentSuperCategory) {
        this.category = fragmentSuperCategory;
    }

    @Override
    public void onClick(View v) {
        category.tryMentionLayout.setVisibility(View.GONE);
        // The query string is rebuilt from SupermarketDataUtil.getH5Data() on every press.
        category.webView.loadUrl(HttpConfig.smHttp() + "/ppsh_cs/supermarket/classifiedHome.html?" + SupermarketDataUtil.getH5Data());
    }
}
