package com.brivevex.tutu.supermaket.ui.fragment;

import android.view.View;

import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class CategoryH5LoadListener implements View.OnClickListener {
    final FragmentSuperCategory category;

    CategoryH5LoadListener(FragmentSuperCategory fragmentSuperCategory) {
        this.category = fragmentSuperCategory;
    }

    @Override
    public void onClick(View v) {
        category.tryMentionLayout.setVisibility(View.GONE);
        category.webView.loadUrl("http://203.0.113.10:8080/qtz_sm/ppsh_cs/supermarket/classifiedHome.html?" + SupermarketDataUtil.getH5Data());
    }
}
