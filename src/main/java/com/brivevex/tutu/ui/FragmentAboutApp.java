/*
 * Shows an introduction page in a web view. The static title and aboutUrl let other code choose
 * the toolbar title and page before the fragment shows; when either is empty, a string resource is
 * used instead. The layout is inflated in onCreateView, and the web view is looked up and loaded
 * in onActivityCreated. The back key and the toolbar navigation both return to previousFragment
 * when one is set, and otherwise defer to the base class.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.StringUtils;

/**
 * @Description: 了解我们
 */
public class FragmentAboutApp extends FragmentBase {

    /**
     * Looked up in onActivityCreated, so it is null until then.
     */
    private WebView webView;
    /**
     * Static, so the value is shared by every instance and stays until changed; null or empty
     * falls back to R.string.understandUs.
     */
    public static String title;
    /**
     * Static like title; null or empty loads R.string.appWebSite.
     */
    public static String aboutUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_about_app, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on contentView already being inflated by onCreateView.
        webView = (WebView) contentView.findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置启用或禁用缩放功能
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new AboutAppWebViewClient(this));
        // Example: with aboutUrl null or "", the page at R.string.appWebSite is loaded.
        if (!StringUtils.isEmpty(aboutUrl)) {
            webView.loadUrl(aboutUrl);
        } else {
            webView.loadUrl(activity.getString(R.string.appWebSite));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && toolbarState != null) {
            toolbarState.iconRes = 0;
            toolbarState.showTitle = true;
            toolbarState.showNavigation = true;
            toolbarState.showRightText = false;
            if (StringUtils.isEmpty(title)) {
                toolbarState.title = getString(R.string.understandUs);
            } else {
                toolbarState.title = title;
            }
            setToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        // Only toolbarNavigation is handled; clicks from any other view are ignored rather than
        // passed to the base class.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Stays true when this fragment handles back by showing the previous one; otherwise the
        // base class decides the result.
        boolean result = true;
        if (previousFragment != null) {
            showFragment(previousFragment, true);
        } else {
            result = super.onBackPressed();
        }
        return result;
    }

}
