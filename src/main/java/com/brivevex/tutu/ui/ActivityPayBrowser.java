/*
 * Hosts a full-screen PowerWebView for a payment page and turns the page's outcome into
 * PayResultEvent posts on the default EventBus. onCreate builds and configures the view from
 * intent extras. It then loads either "default_url" or, when to_type is "open_boc_pay_page", the
 * "request_url" held in the "extra_data" bundle. handlePayUrl maps a matching pay URL to a BOC_PAY
 * success or failure and closes the screen. Back navigation either steps back through page history
 * or posts PAY_BACK and closes. toType and loadedFromRequestUrl are set once in onCreate and steer
 * those later choices.
 */
package com.brivevex.tutu.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.model.eventbus.PayResultEvent;
import com.brivevex.tutu.ui.customeview.FlowLayout;
import com.brivevex.tutu.ui.customeview.PowerWebView;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;

public class ActivityPayBrowser extends ActivityBaseCompat {

    /**
     * Built in code rather than bound from a layout, and set to null in onDestroy, so
     * onBackPressed checks it before use.
     */
    public PowerWebView webView;

    /**
     * True only when the page came from extra_data's request_url; onBackPressed then closes the
     * screen instead of walking the page history.
     */
    private boolean loadedFromRequestUrl;
    /**
     * Value of the "to_type" extra; it may be null, and every switch on it is guarded by
     * TextUtils.isEmpty first.
     */
    private String toType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The view is created, set as content and configured before any listener is attached or
        // URL loaded, so the settings apply to the first load.
        webView = new PowerWebView(this);
        webView.setLayoutParams(new FlowLayout.LayoutParams(FlowLayout.LayoutParams
                .MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT));
        setContentView(webView);
        configureWebView();

        toType = getIntent().getStringExtra("to_type");

        String title = getIntent().getStringExtra("default_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // Download handling stays on unless the caller passes false for "download_enabled".
        if (getIntent().getBooleanExtra("download_enabled", true)) {
            webView.setDownloadListener(new PayDownloadListener(this));
        }
        webView.setWebViewClient(new PayWebViewClient(this));


        if (getIntent().getBooleanExtra("show_menu", false) &&
                !TextUtils.isEmpty(toType)) {
            switch (toType) {
                default:
                    break;
            }
        }

        // An explicit default_url wins. extra_data is read only when that URL is empty or missing,
        // and for any to_type other than open_boc_pay_page nothing is loaded.
        String url = getIntent().getStringExtra("default_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            Bundle extra = getIntent().getBundleExtra("extra_data");
            if (extra != null && !TextUtils.isEmpty(toType)) {
                switch (toType) {
                    case "open_boc_pay_page":
                        loadedFromRequestUrl = true;
                        // The value is cast to String, so a request_url stored as another type
                        // throws ClassCastException here.
                        String requestUrl = (String) extra.get("request_url");
                        webView.loadUrl(requestUrl);
                        break;
                }
            }
        }

    }

    /**
     * Returns true and finishes the activity when StringUtils.isPPSHProtocol(url, "pay") matches;
     * any other URL returns false and is left alone.
     */
    final boolean handlePayUrl(String url) {
        boolean isConsume = false;
        if (StringUtils.isPPSHProtocol(url, "pay")) {
            isConsume = true;
            // 处理数据
            int lastIndexOf = url.lastIndexOf("result/");

            // The text after the last "result/" decides the outcome. For ".../result/true" the
            // remainder is "true" and PAY_SUCCESS is posted. ".../result/false" or ".../result/"
            // posts PAY_FAIL. With no "result/" at all, no event is posted.
            if (lastIndexOf != -1) {
                String resultPrarm = url.substring(
                        lastIndexOf + "result/".length());

                boolean isSuccess = false;

                if (!TextUtils.isEmpty(resultPrarm)) {
                    isSuccess = resultPrarm.equals("true");
                }

                if (isSuccess) {
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY,
                            PayResultEvent.PayStatus.PAY_SUCCESS));
                } else {
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY,
                            PayResultEvent.PayStatus.PAY_FAIL));
                }
            }
            // Runs for every matching URL, whether or not it had a result segment.
            finish();
        }
        return isConsume;
    }

    private void configureWebView() {
        // Web databases and app caches share this directory under StorageUtils.getTempCacheDir().
        String dbCacheDir = StorageUtils.getTempCacheDir() + "/webViewCache";

        WebSettings settings = webView.getSettings();
        // Cache mode comes from the "cache_mode" extra and defaults to LOAD_DEFAULT when the extra
        // is absent.
        settings.setCacheMode(getIntent()
                .getIntExtra("cache_mode",
                        WebSettings.LOAD_DEFAULT));
        // 支持localStorage
        settings.setDomStorageEnabled(true);

        // 设置是否支持数据库
        settings.setDatabaseEnabled(true);
        // 设置数据库缓存的存放地址
        settings.setDatabasePath(dbCacheDir);
        // 设置缓存的存放地址
        settings.setAppCachePath(dbCacheDir);
        // 设置支持APP caches
        settings.setAppCacheEnabled(true);
        // 设置是否支持自动保存密码
        settings.setSavePassword(false);

        // 支持多窗口
        settings.setSupportMultipleWindows(true);

        // 设置是否支持网络阻塞
        if (android.os.Build.VERSION.SDK_INT > 7) {
            settings.setBlockNetworkLoads(false);
        }
        // 设置启用或禁用文件访问,默认开启
        settings.setAllowFileAccess(true);
        // 按照指定的模式来布局各个元素
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 阻塞网络图像加载
        settings.setBlockNetworkImage(false);
        // 设置是否使用javascript
        settings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 表示当页面不是在明确的定义页面宽度的时候，使用WebView的一个宽布局模式
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        // Images load automatically only on API 19 and above; below that, automatic image loading
        // is switched off.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);// 设置自动加载图片
        } else {
            settings.setLoadsImagesAutomatically(false);// 设置自动加载图片
        }

        webView.requestFocus();
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        // 开启cookie
        CookieManager.getInstance().setAcceptCookie(true);

        // 关闭硬件加速,使用软件渲染
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    final boolean shouldUpdateTitle() {
        // Defaults to true when the "need_update_title" extra is absent.
        return getIntent().getBooleanExtra("need_update_title", true);
    }

    @Override
    protected void onMenuItemSelected(final MenuItem item) {

        if (!TextUtils.isEmpty(toType)) {
            switch (toType) {
                default:
                    break;
            }
        }
    }

    // 释放webView
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView = null;
        }
    }

    @Override
    public void onNavigationClick(View navigationIcon) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // History is walked only when the page can go back, the page was not loaded from
        // request_url, and the network is up. In every other case the back event is posted and the
        // activity finishes.
        if (webView != null &&
                webView.canGoBack()
                && !loadedFromRequestUrl) {
            // 如果是有网
            if (NetworkUtils.isNetworkAvaliable()) {
                webView.goBack();
            } else {
                postPayBackEvent();
                finish();
            }
        } else {
            postPayBackEvent();
            finish();
        }
    }

    /**
     * Posts PAY_BACK only when to_type is open_boc_pay_page; an empty or other to_type posts
     * nothing.
     */
    private void postPayBackEvent() {
        if (!TextUtils.isEmpty(toType)) {
            switch (toType) {
                case "open_boc_pay_page":
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY,
                            PayResultEvent.PayStatus.PAY_BACK));
                    break;
            }
        }
    }

}
