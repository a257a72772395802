/*
 * Hides tryMentionLayout on click and reloads the supermarket index page into the fragment's web
 * view, appending the string from SupermarketDataUtil.getH5Data() as the query.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.view.View;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

/**
 * Holds a direct reference to the fragment so that onClick can reach its package-visible
 * tryMentionLayout and webView fields.
 */
class SuperMainClickListener implements View.OnClickListener {
    final FragmentSuperMain mainFragment;



    SuperMainClickListener(FragmentSuperMain mainFragment)
    {
        super();

        this.mainFragment=mainFragment;
    }


    @Override
    public void onClick(View v) {
        mainFragment.tryMentionLayout.setVisibility(View.GONE);
        // The URL is rebuilt on every click, so it picks up the current HttpConfig.smHttp() base
        // and the current H5 data.
        mainFragment.webView.loadUrl(HttpConfig.smHttp() + "/ppsh_cs/supermarket/index.html?" + SupermarketDataUtil.getH5Data());


    }
}
