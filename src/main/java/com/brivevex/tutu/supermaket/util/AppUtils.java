/*
 * Collects Android helpers shared by the shop screens. They cover launching another installed app,
 * title bar and status bar styling, and a dialog that sends the user to set a payment password.
 * Others handle WebView setup, masking and validating ID and phone strings, and a device model
 * check. Every initWebView overload first runs the two-argument version, which installs clients, a
 * JavaScript bridge and base settings. Some overloads then replace the WebViewClient with one
 * built from their extra views. Many helpers cast the Context to Activity, so they need an
 * Activity context.
 */
package com.brivevex.tutu.supermaket.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.supermaket.ui.activity.StatusBarTint;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.supermaket.ui.view.ProductSelectPopup;
import com.brivevex.tutu.supermaket.web.JsBridge;
import com.brivevex.tutu.supermaket.web.ShopWebChromeClient;
import com.brivevex.tutu.supermaket.web.ShopWebViewClient;
import com.brivevex.tutu.utils.PagerTransformer;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.wigdet.TitleView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    // 判断是否安装某APK
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without asking PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Throws NameNotFoundException when the package is absent. GET_UNINSTALLED_PACKAGES
            // also finds apps removed with their data kept.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void goTaobao(Context context, String tbLink) {
        // The install check uses the application context, while the launch uses the caller's
        // context.
        if (!TextUtils.isEmpty(tbLink) && checkApkExist(ApplicationLike.instance, "com.taobao.taobao")) {
            Intent intent = new Intent();
            intent.setAction("Android.intent.action.VIEW");
            // The Intent carries no data, so the link reaches the other app only through this
            // clipboard copy, which must happen before startActivity.
            copy(context, tbLink);
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            context.startActivity(intent);
        } else if (TextUtils.isEmpty(tbLink)) {
            Toast.makeText(ApplicationLike.instance, "淘宝地址有误", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ApplicationLike.instance, "本机未安装淘宝应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever text was on the clipboard.
        clipboard.setText(content);
    }

    //初始化下拉刷新效果
    public static void initRefreshView(XRefreshView mXRefreshView) {
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setMoveForHorizontal(true);
    }

    // 初始化ViewPager
    public static void initViewPager(Context mContext, ViewPager vp) {
        // Keeps three pages on each side of the current one alive, with a 10 px gap between pages.
        vp.setOffscreenPageLimit(3);
        vp.setPageMargin(10);
        // true makes the pager draw pages from last to first.
        vp.setPageTransformer(true, new PagerTransformer());
    }

    //获取位置相关信息，返回 aoi 名称
    public static String getTitleFromLocation(LocationDetails location) {
        if (location == null) {
            return "";
        }

        location.getAddrStr();
        String province = location.getProvince();
        String city = location.getCity();
        String region = location.getDistrict();
        String aoi = "";
        // Any exception from getAoiName leaves the result as "". A null location also returns "".
        try {
            aoi = location.getAoiName();
        } catch (Exception e) {
            //aoi 没有
        }

        return aoi;
    }

    public static TitleView setTitle(Context context, int bgColorResID, int titleColorResID, String title) {
        // The Activity layout must contain R.id.titleview; otherwise findViewById returns null and
        // the next call throws.
        TitleView titleView = (TitleView) ((Activity) context).findViewById(R.id.titleview);
        titleView.setFitsSystemWindows(true);
        titleView.setTitle(title);
        titleView.setBackFinish();
        // Both colours arrive as resource ids and are resolved here to colour values.
        titleView.setTitleColor(context.getResources().getColor(titleColorResID));
        titleView.setTitleBgColor(context.getResources().getColor(bgColorResID));
        titleView.setTitleVisibility(View.VISIBLE);
        return titleView;
    }

    public static TitleView setTitle(TitleView titleView, int bgColorResID, int titleColorResID, String title) {
        titleView.setFitsSystemWindows(true);
        titleView.setTitle(title);
        titleView.setBackFinish();
        // Colours are resolved through the application, so this overload needs no Activity.
        titleView.setTitleColor(ApplicationLike.instance.getResources().getColor(titleColorResID));
        titleView.setTitleBgColor(ApplicationLike.instance.getResources().getColor(bgColorResID));
        titleView.setTitleVisibility(View.VISIBLE);
        return titleView;
    }

    public static TitleView setNormalTitle(TitleView titleView, String title) {
        titleView.setFitsSystemWindows(true);
        titleView.setTitle(title);
        titleView.setBackFinish();
        // Fixed white title on the green tab colour.
        titleView.setTitleColor(ApplicationLike.instance.getResources().getColor(R.color.white));
        titleView.setTitleBgColor(ApplicationLike.instance.getResources().getColor(R.color.tab_color_green));
        titleView.setTitleVisibility(View.VISIBLE);
        return titleView;
    }

    public static void popupAlertNoPayPwdDialog(final Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_no_pay_pwd_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        alertDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
        // The dialog is 90% of the screen width, truncated: 1080 px gives 972.
        int width = (int) (ViewUtils.getScreenWidth(ApplicationLike.instance) * 0.9);
        alertDialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) dialogView.findViewById(R.id.noPayPwdBottomTextView);
        textView.setText(Html.fromHtml(getNoPayPwdTip()));
        // Tapping the tip opens the payment password screen and closes this dialog.
        textView.setOnClickListener(new GoPayPwdClickListener(context, alertDialog));
        alertDialog.show();
    }

    private static String getNoPayPwdTip() {
        // Rendered through Html.fromHtml: br tags break lines and the font tags colour the
        // call-to-action parts.
        return "&nbsp;您尚未设定支付密码，如需进行<br/>＂付款＂与＂提现＂操作，请前往＂钱包＂<br/>&nbsp;<font color='#ff2d4b'>支付密码管理</font>进行设定！<font color='#ff2d4b'>现在去！</font>";
    }

    /**
     * 加载本地图片,不需要压缩
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            // url is a file path. A missing file returns null, and decodeStream also returns null
            // for data it cannot decode.
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置status颜色
     *
     * @param context
     * @param tintColor
     */
    public static void setNotifyColor(Context context, int tintColor) {
        // Below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar is made translucent first, so the tint view behind it can show.
            setTranslucentStatus(context, true);
            StatusBarTint tintManager = new StatusBarTint((Activity) context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(tintColor);
        }
    }

    @TargetApi(19)
    public static void setTranslucentStatus(Context activity, boolean on) {
        Window win = ((Activity) activity).getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves other window flags as they
            // were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @SuppressLint({"JavascriptInterface", "NewApi"})
    public static void initWebView(Context context, MyWebView mWebVeiw, ProductSelectPopup productPop, View noNetParent, View failView) {
        // Base setup runs first, then the client set here replaces the default one and adds the
        // failure view.
        initWebView(context, mWebVeiw);
        ShopWebViewClient mWebViewClient = new ShopWebViewClient(context, mWebVeiw, productPop, noNetParent);
        mWebViewClient.setLoadFailView(failView);
        mWebVeiw.setWebViewClient(mWebViewClient);
    }

    @SuppressLint({"JavascriptInterface", "NewApi"})
    public static void initWebView(Context context, MyWebView mWebVeiw, View failView) {
        initWebView(context, mWebVeiw);
        ShopWebViewClient mWebViewClient = new ShopWebViewClient(context, mWebVeiw);
        mWebViewClient.setLoadFailView(failView);
        mWebVeiw.setWebViewClient(mWebViewClient);
    }

    @SuppressLint({"JavascriptInterface", "NewApi"})
    public static void initWebView(Context context, MyWebView mWebVeiw, ProductSelectPopup productPop, View noNetParent) {
        initWebView(context, mWebVeiw);
        ShopWebViewClient mWebViewClient = new ShopWebViewClient(context, mWebVeiw, productPop, noNetParent);
        mWebVeiw.setWebViewClient(mWebViewClient);
    }

    @SuppressLint({"JavascriptInterface", "NewApi"})
    public static void initWebView(Context context, MyWebView mWebVeiw) {
        ShopWebViewClient mWebViewClient = new ShopWebViewClient(context, mWebVeiw);
        ShopWebChromeClient mWebChromeClient = new ShopWebChromeClient(context, mWebVeiw);
        mWebVeiw.setWebViewClient(mWebViewClient);
        mWebVeiw.setWebChromeClient(mWebChromeClient);
        JsBridge jsBridge = new JsBridge(context, mWebVeiw);
        // Page scripts reach JsBridge methods under the JavaScript name "android".
        mWebVeiw.addJavascriptInterface(jsBridge, "android");
        // Throws ClassCastException if context is not an Activity.
        initWebviewBase((Activity) context, mWebVeiw);
    }

    public static void initWebviewBase(Context context, MyWebView mWebVeiw) {
        mWebVeiw.setDownloadListener(new ViewDownloadListener(context));
        mWebVeiw.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebVeiw.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = mWebVeiw.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The database and the app cache share one folder under the storage root.
        String mWebViewCachePath = StorageUtils.getRootPath() + "webCache/";
        settings.setDatabasePath(mWebViewCachePath);
        settings.setAppCachePath(mWebViewCachePath);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, secure pages may load some insecure content in compatibility
            // mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public static String idCardReplaceWithStar(String text) {
        // Masks each digit that has six digits before it and a digit after. For example,
        // "123456789012345678" becomes "123456***********8". A trailing X also keeps the digit
        // before it unmasked. Text shorter than 7 comes back unchanged.
        return text.length() >= 7 ? text.replaceAll("(?<=\\d{6})\\d(?=\\d{1})", "*") : text;
    }

    public static String phineWithStar(String text) {
        // Keeps the first three and last four digits, so "12345678901" becomes "123****8901".
        return text.length() >= 7 ? text.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*") : text;
    }

    /**
     * 正则验证
     */
    public static boolean checkData(String regexPattern, String regexText) {
        // The pattern is compiled on every call, and matches() requires the whole text to fit, not
        // just a part of it.
        Pattern p = Pattern.compile(regexPattern);
        Matcher m = p.matcher(regexText);
        return m.matches();
    }

    /**
     * 身份证号格式验证
     */
    public static boolean checkPNO(String str) {
        // Accepts a 15-digit form, or an 18-digit form whose last character may be a digit, X or
        // x. Both forms contain limited two-digit month and day fields.
        return checkData("^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$", str);
    }

    public static boolean checkIsUni() {
        boolean isUni = false;
        String model = Build.MODEL;
        // An exact, case-sensitive comparison with one model string.
        if (model.equals("UniWin M186")) {
            isUni = true;
        }
        return isUni;
    }
}
