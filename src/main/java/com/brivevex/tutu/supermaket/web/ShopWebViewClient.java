package com.brivevex.tutu.supermaket.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.activity.FragmentActivityBase;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.supermaket.ui.activity.ActivityShowCategory;
import com.brivevex.tutu.supermaket.ui.activity.ActivityShowDetail;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.supermaket.ui.view.ProductSelectPopup;
import com.brivevex.tutu.supermaket.util.JsonUtil;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.PaymentPasswordDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopWebViewClient extends WebViewClient {

    /**
     * Used to start activities and read resources. onPageStarted casts it to Activity, so a
     * non-Activity context fails there.
     */
    final Context context;
    /**
     * Only requestDetailData uses this instance; the other callbacks act on the view passed to
     * them.
     */
    private final WebView webView;
    private Handler handler;
    /**
     * Stays null unless setLoadFailView is called, and onReceivedError then has nothing to show.
     */
    private View loadFailView;
    public static UserPurseInfo sharedPurseInfo;
    /**
     * Created on the first showPayDialog call and reused for later orders.
     */
    PaymentPasswordDialog payDialog;

    /**
     * With this constructor specPopup and rootView stay null.
     */
    public ShopWebViewClient(Context cont, WebView webView) {
        super();
        context = cont;
        this.webView = webView;
    }

    ProductSelectPopup specPopup = null;
    View rootView = null;

    public ShopWebViewClient(Context cont, WebView webView, ProductSelectPopup specWindow, View view) {
        super();
        context = cont;
        this.webView = webView;
        this.specPopup = specWindow;
        this.rootView = view;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel();// 证书无效时不加载页面
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True means the WebView does not load the URL itself; only the final fallback defers to
        // the superclass.
        boolean overrided;
        if (url.startsWith("tel:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            overrided = true;
        } else if (url.contains("ppsh://SUPERMARKET//addToShoppingCart?requestParams==")) {
            try {
                showLoading(true);
                // Removes the prefix, parses the rest as JSON into strings, and expects the keys
                // goodsPrice, goodsPicUrl, cczxId and goodsId.
                HashMap<String, String> hashMap = JsonUtil.resolvingJsonObject(url.replace("ppsh://SUPERMARKET//addToShoppingCart?requestParams==", ""));
                final double price = Double.valueOf(hashMap.get("goodsPrice"));
                final String picUrl = hashMap.get("goodsPicUrl");

                MyHashMap params = new MyHashMap();
                params.put("cczxId", hashMap.get("cczxId"));
                params.put("goodsId", hashMap.get("goodsId"));

                // The spec response goes to GoodsSpecCallback, which keeps this client plus the
                // picture URL and price from the link.
                HttpRequest request = new HttpRequest(new GoodsSpecCallback(this, picUrl, price));
                request.GET(HttpConfig.smHttp(),
                        "supermarket/goodsAPP/getGoodsSpecifications?" + params.toString(), true);
            } catch (JSONException e) {
            }
            // Set even when parsing fails, so the custom link never reaches the WebView.
            overrided = true;
        } else if (url.contains("ppsh://SUPERMARKET//goToNewPage?url==") && url.contains("detail.html")) {
            Bundle bundle = new Bundle();
            // The text after the prefix is the real page URL that ActivityShowDetail loads.
            bundle.putString(context.getResources().getString(R.string.intent_key_url), url.replace("ppsh://SUPERMARKET//goToNewPage?url==", ""));
            ActivityNavigator.gotoActivity(context, ActivityShowDetail.class, bundle);
            overrided = true;
        } else if (url.contains("ppsh://SUPERMARKET//goToNewPage?url==") && url.contains("classifiedDetail.html")) {
            // Every &-separated segment containing "title" has "title=" removed, and the last such
            // segment wins. For example "...classifiedDetail.html?id=3&title=Fruit%20Box" yields
            // "Fruit%20Box", which decodes to "Fruit Box".
            String[] params = url.split("&");
            String title = "";
            for (int i = 0; i < params.length; i++) {
                if (params[i].contains("title")) {
                    title = params[i].replace("title=", "");
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString(context.getResources().getString(R.string.intent_key_url), url.replace("ppsh://SUPERMARKET//goToNewPage?url==", ""));
            try {
                // An empty title falls back to "分类". A malformed percent escape makes URLDecoder
                // throw IllegalArgumentException, which also falls back.
                bundle.putString(context.getResources().getString(R.string.intent_key_title), TextUtils.isEmpty(title) ? "分类" : URLDecoder.decode(title, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                bundle.putString(context.getResources().getString(R.string.intent_key_title), "分类");
                e.printStackTrace();
            }
            // Unlike the other pages, this one is opened for a result under
            // ActivitySuperMarket.REQUEST_CODE_CART.
            ActivityNavigator.gotoActivityForResult(context, ActivityShowCategory.class, bundle, ActivitySuperMarket.REQUEST_CODE_CART);
            overrided = true;
        } else if (url.contains("ppsh://SUPERMARKET//goToNewPage?url==")) {
            Bundle bundle = new Bundle();
            bundle.putString(context.getResources().getString(R.string.intent_key_url), url.replace("ppsh://SUPERMARKET//goToNewPage?url==", ""));
            ActivityNavigator.gotoActivity(context, ActivityShowDetail.class, bundle);
            overrided = true;
        } else if (url.contains("MOBILE_BUY_PHONE_NUMBER")) {
            // The login check is asynchronous; LoginCheckCallback receives this client to
            // continue.
            SupermarketDataUtil.getNetLoginUser(context, new LoginCheckCallback(this));
            overrided = true;
        } else if (url.contains("MOBILE_COMMIT_ORDER_PARAMS")) {
            // Fields are read by position, so the URL needs at least four segments ordered phone,
            // dmId, userId. For example
            // "x?MOBILE_COMMIT_ORDER_PARAMS&phone=5551234&dmId=42&userId=7" gives number 5551234,
            // goodsId 42 and sellerId 7.
            String[] params = url.split("&");
            String number = params[1].replace("phone=", "");
            String goodsId = params[2].replace("dmId=", "");
            String sellerId = params[3].replace("userId=", "");
            // Checks run in order, and the first empty field shows its toast without submitting.
            if (TextUtils.isEmpty(number))
                ToastUtils.getInstance().showToast(context, "没有手机号！");
            else if (TextUtils.isEmpty(goodsId))
                ToastUtils.getInstance().showToast(context, "没选择商品！");
            else if (TextUtils.isEmpty(sellerId))
                ToastUtils.getInstance().showToast(context, "数据有误！");
            else
                submitOrder(number, goodsId, sellerId);
            overrided = true;
        } else
            overrided = super.shouldOverrideUrlLoading(view, url);

        return overrided;
    }

    private void submitOrder(String number, String goodsId, String sellerId) {
        showLoading(true);
        Map<String, String> goodsMap = new HashMap<String, String>();
        // A phone order always buys exactly one unit of the single goods id.
        goodsMap.put(goodsId, "1");

        Map<String, Object> args = new HashMap<String, Object>();
        args.put("goodsMaps", new JSONObject(goodsMap));//结构是 {商品的dm_id:购买数量}
        args.put("receivingInfoId", "-1");
        args.put("orderType", "2");
        args.put("makeTime", System.currentTimeMillis() + (1000 * 60 * 30));//当前时间加30分钟
        args.put("note", "");//留言，没有就是空字符串
        args.put("name", "");
        args.put("fillPhone", number); //手机号

        args.put("sellerId", sellerId);//商品商家id
        // SubmitOrderCallback receives this client and handles the server's reply.
        HttpUtils.getHttpUtils().submitPhoneOrder("",
                "/v1.0/order/subOrder", args, new SubmitOrderCallback(this));
    }

    /**
     * Posts an empty request object; PayPwdCheckCallback carries the order id and amount so the
     * payment step can follow.
     */
    final void checkPayPassword(final String orderId, final String orderAmount) {
        showLoading(true);
        HttpRequest request = new HttpRequest(new PayPwdCheckCallback(this, orderId, orderAmount));
        request.POST("v1.0/userwallet/checkExistPayPwd", new ReqObj());
    }

    final void showPayDialog(final String orderId, final String orderAmount) {
        // The operate text is set once, because the same dialog is reused afterwards.
        if (payDialog == null) {
            payDialog = new PaymentPasswordDialog(context);
            payDialog.setOperateText("支付");
        }
        // Amount and listener are reset on every call, so a reused dialog reflects the current
        // order; an amount of "120" displays "120积分".
        payDialog.setAmount(orderAmount + "积分");
        payDialog.setOnInputListener(new PaymentInputCallback(this, orderId, orderAmount));
        payDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs on every page finish but only acts when the context is ActivityShowDetail.
        requestDetailData();
        // Enables MyWebView's forward and back controls once a page has loaded.
        if (view instanceof MyWebView) {
            ((MyWebView) view).setCanShowNext(true);//是否显示前进button
            ((MyWebView) view).setCanShowPrevious(true);
        }
        super.onPageFinished(view, url);
        showLoading(false);
        view.scrollBy(0, -100);
        view.scrollBy(0, 100);

        // Restores automatic image loading in case a caller turned it off before loading.
        if (view.getSettings().getLoadsImagesAutomatically() == false) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // For links that shouldOverrideUrlLoading consumes, this skips the soft-input change, the
        // loading dialog and the superclass call.
        if (url.contains("ppsh://SUPERMARKET//addToShoppingCart?requestParams==")
                || (url.contains("ppsh://SUPERMARKET//goToNewPage?url==") && url.contains("detail.html"))
                || (url.contains("ppsh://SUPERMARKET//goToNewPage?url==") && url.contains("classifiedDetail.html"))) {

        } else {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            showLoading(true);
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Dispatches to whichever base class the context extends; any other context gets no dialog
     * change.
     */
    final void showLoading(boolean bool) {
        if (context instanceof FragmentActivityBase) {
            if (bool)
                ((FragmentActivityBase) context).showLoadingDialog();
            else
                ((FragmentActivityBase) context).dissmissLoadingDialog();
        } else if (context instanceof ActivityBaseCompat) {
            if (bool)
                ((ActivityBaseCompat) context).showLoadingDialog();
            else
                ((ActivityBaseCompat) context).dissmissLoadingDialog();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The failure view is shown only when it was set and is currently GONE; an INVISIBLE view
        // stays hidden.
        if (loadFailView != null && loadFailView.getVisibility() == View.GONE) {
            loadFailView.setVisibility(View.VISIBLE);
        }
        // Dismisses the loading dialog directly, matching showLoading(false).
        if (context instanceof FragmentActivityBase)
            ((FragmentActivityBase) context).dissmissLoadingDialog();
        else if (context instanceof ActivityBaseCompat)
            ((ActivityBaseCompat) context).dissmissLoadingDialog();
    }

    /**
     * Sets the shared static flag in ShopWebChromeClient before running the script. The script
     * reports getDetailData() through alert, which WebView delivers to the chrome client, not to
     * this class.
     */
    @JavascriptInterface
    private void requestDetailData() {
        if (context instanceof ActivityShowDetail) {
            ShopWebChromeClient.ACTION_NONE = ShopWebChromeClient.ACTION_DETAIL;
            webView.loadUrl("javascript:alert(getDetailData());");
        }
    }

    /**
     * Optional; onReceivedError reveals this view when a load fails.
     */
    public void setLoadFailView(View loadFailView) {
        this.loadFailView = loadFailView;
    }
}
