package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.model.ShareContent;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.ui.customeview.FlowLayout;
import com.brivevex.tutu.ui.customeview.PowerWebView;
import com.brivevex.tutu.utils.JsonUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览器
 */
public class ActivityBrowser extends ActivityBaseCompat {
    private String toType;
    public PowerWebView webView;
    private RelativeLayout rootLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView = new PowerWebView(this);

        webView.setLayoutParams(new FlowLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rootLayout.addView(webView);
        setContentView(rootLayout);
        // When the intent has no cache_mode, -1 is passed to initWebView.
        WebViewUtils.initWebView(webView, getIntent().getIntExtra("cache_mode", -1));

        toType = getIntent().getStringExtra("to_type");

        String defTitle = getIntent().getStringExtra("default_title");
        if (!TextUtils.isEmpty(defTitle)) {
            setTitle(defTitle);
        }

        // Downloads stay enabled unless the intent explicitly sets download_enabled to false.
        if (getIntent().getBooleanExtra("download_enabled", true)) {
            webView.setDownloadListener(new BrowserDownloadListener2(this));
        }
        webView.setWebViewClient(new BrowserWebViewClient2(this));
        // The menu is added only when show_menu is true and to_type is from_fragment_main_top.
        // handleMenuItem checks the same to_type to decide whether to share.
        if (getIntent().getBooleanExtra("show_menu", false) && !TextUtils.isEmpty(toType)) {
            switch (toType) {
                case "from_fragment_main_top":
                    inflateMenu(R.menu.menu_fragment_person_account_detail);
                    break;

            }
        }

        String defUrl = getIntent().getStringExtra("default_url");
        if(!TextUtils.isEmpty(defUrl)){
            webView.loadUrl(defUrl);
        }
    }

    /**
     * Goods keyed by goodId. goodCount is appended to a detail link only when this map holds goods
     * for that id with a positive count.
     */
    private Map<String, HtOrderGoods> goodsMap = new HashMap<>();

    final boolean handleHaitaoUrl(String url) {
        boolean handled = false;
        String command = "";
        String allParams = "";
        if (StringUtils.isPPSHProtocol(url, "HAITAO://")) {
            handled = true;
            if (url.contains("?")) {
                command = url.substring("HAITAO://".length() + url.indexOf("HAITAO://"), url.indexOf("?"));
                allParams = url.substring(url.indexOf("?") + 1);
            } else {
                command = url.substring("HAITAO://".length() + url.indexOf("HAITAO://"));
            }
        }
        if (!TextUtils.isEmpty(command)) {
            String[] params = null;
            if (!TextUtils.isEmpty(allParams)) {
                // Parameters are separated by a double ampersand, and toGoodDetail reads only the
                // first one.
                params = allParams.split("&&");
            }
            switch (command) {
                case "toGoodDetail":
                    if (params != null && params.length > 0) {
                        // 取 "requestParams==" 之后的 JSON 参数
                        JSONObject reqparams = (JSONObject) JsonUtils.json2Object(params[0].substring(params[0].indexOf("requestParams==") + "requestParams==".length()));
                        if (reqparams == null) {
                            //JSONObject参数转化失败
                            break;
                        }

                        String goodDetailLink = reqparams.getString("url");
                        String goodId = reqparams.getString("goodId");
                        Integer goodNum = reqparams.getInteger("goodCount");
                        // Without a goodId the url from the JSON is loaded unchanged, and the
                        // goodsMap lookup with a null key finds nothing.
                        if (!TextUtils.isEmpty(goodId)) {
                            goodDetailLink = goodDetailLink + "?goodId=" + goodId;
                        }
                        HtOrderGoods curGoods = goodsMap.get(goodId);
                        if (curGoods != null && curGoods.getGoodsNum() > 0) {
                            goodDetailLink = goodDetailLink + "&goodCount=" + goodNum;
                        }
                        if (webView != null && !TextUtils.isEmpty(goodDetailLink)) {
                            setTitle("商品详情");
                            inflateMenu(R.menu.menu_fragment_haitao_good_detail);
                            webView.loadUrl(goodDetailLink);
                        }
                    }
                    break;
            }
        }
        return handled;
    }

    /**
     * Returns true when the intent lacks need_update_title.
     */
    final boolean shouldUpdateTitle() {
        return getIntent().getBooleanExtra("need_update_title", true);
    }

    @Override
    protected void handleMenuItem(MenuItem item) {
        if (TextUtils.isEmpty(toType)) {
            return;
        }
        switch (toType) {
            case "from_fragment_main_top":
                ShareContent sC = new ShareContent();
                sC.setTitle(getString(R.string.app_name));
                // Appending an empty string turns a null URL into the text "null" rather than
                // passing null to the share content.
                sC.setUrl(webView.getUrl() + "");
                // The share image comes from image_url in the optional extra_data bundle. Without
                // that bundle no image is set.
                Bundle b = getIntent().getBundleExtra("extra_data");
                if (b != null) {
                    sC.setImg(b.getString("image_url"));
                }
                sC.setContext(webView.getTitle());
                ShareUtils.getInstance().share(sC, this);
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field makes the null checks in onBackPressed and handleHaitaoUrl skip the
        // view after destruction.
        webView = null;
    }

    @Override
    public void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first. The activity finishes only when no history is left or
        // the view is already gone.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
