/*
 * Shows the supermarket category page as an H5 page in a MyWebView. onActivityCreated binds the
 * views, builds a ProductSelectPopup whose listener receives this fragment, and hands the web
 * view, popup and retry layout to AppUtils.initWebView before loading classifiedHome.html. Resume
 * and pause are forwarded to the web view.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.supermaket.ui.view.ProductSelectPopup;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

public class FragmentSuperCategory extends FragmentBaseCompat {
    MyWebView webView;
    LinearLayout tryMentionLayout;
    private TextView tryAgainText;

    ProductSelectPopup stateHelper;

    private RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as FragmentSuperMain; only the page URL and the listeners
        // differ.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_supermarket_main, container, false);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView = (MyWebView) rootLayout.findViewById(R.id.wb_supermarket);
        tryMentionLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_try_mention);
        tryAgainText = (TextView) rootLayout.findViewById(R.id.txt_try_again);

        stateHelper = new ProductSelectPopup(getActivity(), new CategoryDialogDismissListener(this));
        AppUtils.initWebView(getActivity(), webView, stateHelper, rootLayout, tryMentionLayout);
        // The retry text's listener receives this fragment so the page can be loaded again.
        tryAgainText.setOnClickListener(new CategoryH5LoadListener(this));

        // SupermarketDataUtil.getH5Data() supplies the query string after "?".
        webView.loadUrl(HttpConfig.smHttp() + "/ppsh_cs/supermarket/classifiedHome.html?" + SupermarketDataUtil.getH5Data());
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume/onPause resume and pause the page's extra processing along with the
        // fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }
}
