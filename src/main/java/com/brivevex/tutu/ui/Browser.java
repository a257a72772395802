package com.brivevex.tutu.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.model.ShareContent;
import com.brivevex.tutu.model.eventbus.PayResultEvent;
import com.brivevex.tutu.ui.customeview.FlowLayout;
import com.brivevex.tutu.ui.customeview.PowerWebView;
import com.brivevex.tutu.utils.JsonUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 浏览器
 */
public class Browser extends ActivityBaseCompat {

    /**
     * Set to null in onDestroy, so handleUrl and onBackPressed check for null before using it.
     */
    public PowerWebView webView;
    private RelativeLayout container;
    /**
     * True only when the page was opened with to_type "open_boc_pay_page"; it stops back presses
     * from walking history, so back always closes the screen.
     */
    private boolean bocPayPage;
    /**
     * The to_type value from extra_data. It decides the menu in onCreate, the share action in
     * onMenuItemSelected and the PAY_BACK event in notifyPayResult.
     */
    private String toType;

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        ButterKnife.bind(this);
        container = new RelativeLayout(this);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView = new PowerWebView(this);
        webView.setLayoutParams(new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT));
        container.addView(webView);
        setContentView(container);

        // Must run after webView is created, because it reads webView.getSettings().
        initWebSettings();
        String t = getIntent().getStringExtra("default_title");
        if (!TextUtils.isEmpty(t)) {
            setTitle(t);
        }

        // A missing "download_enabled" extra counts as true, so downloads are handled unless the
        // caller turns them off.
        if (getIntent().getBooleanExtra("download_enabled", true)) {
            webView.setDownloadListener(new BrowserDownloadListener(this));
        }

        webView.setWebViewClient(new BrowserWebViewClient(this));

        // A menu is inflated only when "show_menu" is true and to_type is
        // "from_fragment_main_top"; any other value leaves the toolbar without a menu.
        if (getIntent().getBooleanExtra("show_menu", false)) {
            Bundle extraData = getIntent().getBundleExtra("extra_data");//传递过来的额外参数
            if (extraData != null) {
                toType = extraData.getString("to_type");
                if (!TextUtils.isEmpty(toType)) {
                    switch (toType) {
                        case "from_fragment_main_top"://来自首页顶部
                            inflateMenu(R.menu.menu_fragment_person_account_detail);
                            break;
                    }
                }
            }
        }

        // A non-empty "default_url" always wins. The payment branch runs only without it, and if
        // neither applies nothing is loaded.
        String url = getIntent().getStringExtra("default_url");
        if (TextUtils.isEmpty(url)) {
            Bundle extraData = getIntent().getBundleExtra("extra_data");
            if (extraData != null) {
                // toType is read again here because the menu branch above runs only when show_menu
                // is set; the pay page needs toType for notifyPayResult regardless.
                toType = extraData.getString("to_type");
                if (!TextUtils.isEmpty(toType)) {
                    switch (toType) {
                        case "open_boc_pay_page":
                            bocPayPage = true;
                            // Read through get and cast, so a non-String "request_url" throws
                            // ClassCastException instead of loading.
                            String requestUrl = (String) extraData.get("request_url");
                            webView.loadUrl(requestUrl);
                            break;
                    }
                }
            }
        } else webView.loadUrl(url);
    }

    /**
     * 处理url
     */
    final boolean handleUrl(String url) {
        if (StringUtils.isPPSHProtocol(url, "HAITAO://")) {
            String methodName;
            if (url.contains("?")) {
                methodName = url.substring(url.indexOf("HAITAO://") + "HAITAO://".length(), url.indexOf("?"));
            } else {
                methodName = url.substring(url.indexOf("HAITAO://") + "HAITAO://".length());
            }
            // When there is no "?", indexOf returns -1 and substring(0) yields the whole URL, so
            // param2 is then never empty.
            String param2 = url.substring(url.indexOf("?") + 1);
            String[] params = null;
            if (!TextUtils.isEmpty(param2)) {
                // Parameters are separated by "&&", not "&", and only the first one is read below.
                params = param2.split("&&");
            }
            switch (methodName) {
                case "toGoodDetail"://商品详情
                    if (params != null && params.length > 0) {
                        // The text after "requestParams==" in the first parameter is parsed as
                        // JSON, e.g. "requestParams=={\"url\":\"…\",\"goodCount\":2}" gives an
                        // object with url and goodCount.
                        JSONObject requestParam = (JSONObject) JsonUtils.json2Object(params[0].substring(params[0].indexOf("requestParams==") + "requestParams==".length()));
                        String url2 = requestParam == null ? null : requestParam.getString("url");

                        // getIntValue yields 0 when goodCount is absent, and a null parse result
                        // also gives 0.
                        int goodCount = requestParam == null ? 0 : requestParam.getIntValue("goodCount");
                        if (goodCount > 0) {
                        }
                        // Without a url in the JSON nothing is loaded, yet the URL is still
                        // reported as handled.
                        if (webView != null && !TextUtils.isEmpty(url2)) {
                            setTitle("商品详情");
                            webView.loadUrl(url2);
                        }
                    }
                    break;
            }
            return true;
        } else if (StringUtils.isPPSHProtocol(url, "pay")) {
            // Only the text after the last "result/" counts: ".../result/true" posts PAY_SUCCESS,
            // while ".../result/false" or ".../result/" posts PAY_FAIL. A pay URL without
            // "result/" posts nothing.
            if (url.lastIndexOf("result/") != -1) {
                String tmpUrl = url.substring(url.lastIndexOf("result/") + "result/".length());
                if (!TextUtils.isEmpty(tmpUrl) && tmpUrl.equals("true")) {
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY, PayResultEvent.PayStatus.PAY_SUCCESS));
                } else {
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY, PayResultEvent.PayStatus.PAY_FAIL));
                }
            }
            // Closes directly without notifyPayResult, so this path never also posts PAY_BACK.
            finish();
            return true;
        }
        return false;
    }

    /**
     * 设置浏览器配置
     */
    private void initWebSettings() {
        // One directory under the temp cache serves as both the database path and the app cache
        // path.
        String dbPath = StorageUtils.getTempCacheDir() + "/webViewCache";
        WebSettings webSettings = webView.getSettings();
        // Without the extra, the mode is -1, which is WebSettings.LOAD_DEFAULT.
        webSettings.setCacheMode(getIntent().getIntExtra("cache_mode", -1));
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(dbPath);
        webSettings.setAppCachePath(dbPath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSupportMultipleWindows(true);

        // setBlockNetworkLoads is called only above API 7.
        if (Build.VERSION.SDK_INT > 7) {
            webSettings.setBlockNetworkLoads(false);
        }
        webSettings.setAllowFileAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Images load automatically only from API 19; on older versions the setting is false.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webView.requestFocus();
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        CookieManager.getInstance().setAcceptCookie(true);

        // From API 11 the web view draws on a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Package-private; a missing "need_update_title" extra counts as true.
     */
    final boolean isNeedUpdateTitle() {
        return getIntent().getBooleanExtra("need_update_title", true);
    }

    //menu点击响应
    @Override
    protected void onMenuItemSelected(MenuItem item) {
        // Only "from_fragment_main_top" has a menu action: it shares the current page URL and
        // title, the app name and extra_data's "image_url".
        if (!TextUtils.isEmpty(toType)) {
            switch (toType) {
                case "from_fragment_main_top"://来自首页顶部
                    ShareContent shareContent = new ShareContent();
                    shareContent.setTitle(getString(R.string.app_name));
                    // Appending "" turns a null URL into the text "null" rather than passing null.
                    shareContent.setUrl(webView.getUrl() + "");
                    Bundle extraData = getIntent().getBundleExtra("extra_data");
                    if (extraData != null)
                        shareContent.setImg(extraData.getString("image_url"));
                    shareContent.setContext(webView.getTitle());
                    ShareUtils.getInstance().share(shareContent, Browser.this);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so later calls see null instead of a destroyed view.
        webView = null;
    }

    @Override
    public void onNavigationClick(View view) {
        // The toolbar navigation button takes the same path as a hardware back press.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // History goes back only when there is history, the page is not the payment page and the
        // network is available. Otherwise, including offline with history, the payment state is
        // posted and the activity closes.
        if (webView != null && webView.canGoBack() && !bocPayPage) {
            if (!NetworkUtils.isNetworkAvaliable()) {
                notifyPayResult();
                this.finish();
            } else {
                webView.goBack();
            }
        } else {
            notifyPayResult();
            this.finish();
        }
    }

    /**
     * 返回时通知当前支付的情况
     */
    private void notifyPayResult() {
        // Posts PAY_BACK only for "open_boc_pay_page"; any other to_type, or none, posts nothing.
        if (!TextUtils.isEmpty(toType)) {
            switch (toType) {
                case "open_boc_pay_page":
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY, PayResultEvent.PayStatus.PAY_BACK));
                    break;
            }
        }

    }
}
