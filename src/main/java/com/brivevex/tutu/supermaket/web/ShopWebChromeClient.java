/*
 * Chrome client for the supermarket WebView that turns JavaScript alerts into product actions and
 * sends page file pickers to an image chooser. The shared static ACTION_NONE holds the current
 * action. When it equals one of the action codes, the alert text is parsed as JSON into the
 * ActivityShowDetail's selectedBean and the matching buy, cart or share step runs; otherwise the
 * text is shown as a toast. ShopWebViewClient sets it to ACTION_DETAIL before asking the page to
 * alert its detail data. File callbacks are stored in static fields of ActivityShowWeb.
 */
package com.brivevex.tutu.supermaket.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityShowDetail;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.supermaket.util.JsonUtil;
import com.brivevex.tutu.ui.ActivityShowWeb;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;

public class ShopWebChromeClient extends WebChromeClient {

    private final Context context;

    /**
     * Mutable and shared by every instance; despite its name it carries the current action and is
     * compared with the four codes below. It starts at -1, which matches none of them.
     */
    public static int ACTION_NONE = -1;     //当前动作，初始为 -1
    public static int ACTION_ADD_CART = 1;  //添加购物车
    public static int ACTION_BUY = 2;       //立即购买
    public static int ACTION_DETAIL = 3;    //获取详情数据
    public static int ACTION_SHARE = 4;     //分享

    public ShopWebChromeClient(Context cont, MyWebView webView) {
        super();
        context = cont;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // True only once another class has overwritten ACTION_NONE with an action code, such as
        // ACTION_DETAIL from ShopWebViewClient.requestDetailData.
        if (ACTION_NONE == ACTION_DETAIL || ACTION_NONE == ACTION_BUY || ACTION_NONE == ACTION_SHARE || ACTION_NONE == ACTION_ADD_CART) {
            try {

                HashMap<String, String> hashMap = JsonUtil.resolvingJsonObject(message);

                // The context must be an ActivityShowDetail. Its selectedBean is created on first
                // use and then overwritten field by field on each alert.
                if (((ActivityShowDetail) context).selectedBean == null)
                    ((ActivityShowDetail) context).selectedBean = new SubCartBean();
                ((ActivityShowDetail) context).selectedBean.setPrice(Double.valueOf(hashMap.get("price")));
                ((ActivityShowDetail) context).selectedBean.setPic(hashMap.get("picUrl"));
                // goodsId is set only when present and not the text "null", so in that case a bean
                // reused from an earlier alert keeps its previous id.
                if (!TextUtils.isEmpty(hashMap.get("goodsId")) && !hashMap.get("goodsId").equals("null"))
                    ((ActivityShowDetail) context).selectedBean.setGoodsId(Long.valueOf(hashMap.get("goodsId")));
                ((ActivityShowDetail) context).selectedBean.setBuyCount(1);
                ((ActivityShowDetail) context).selectedBean.setSupplierId(hashMap.get("supplierId"));
                ((ActivityShowDetail) context).selectedBean.setName(hashMap.get("name"));
                ((ActivityShowDetail) context).selectedBean.setSkuId(hashMap.get("skuId"));
                ((ActivityShowDetail) context).selectedBean.setGoodsSpec("已选：" + hashMap.get("skuInfo").replace("/", " "));

                // Slashes in skuInfo become spaces in the spec label, e.g. "Red/XL" shows as
                // "已选：Red XL". checkIsUnused runs only while checkUnused is false.
                if (!((ActivityShowDetail) context).checkUnused)
                    ((ActivityShowDetail) context).checkIsUnused(hashMap.get("skuId"));

                // ACTION_DETAIL matches none of these branches, so a detail alert only fills
                // selectedBean.
                if (ACTION_NONE == ACTION_BUY) {
                    ((ActivityShowDetail) context).goToBuy(((ActivityShowDetail) context).selectedBean);
                } else if (ACTION_NONE == ACTION_ADD_CART) {
                    ((ActivityShowDetail) context).addCart(((ActivityShowDetail) context).selectedBean);
                } else if (ACTION_NONE == ACTION_SHARE) {
                    ((ActivityShowDetail) context).shareProduct(((ActivityShowDetail) context).selectedBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ShowMessage(view, message);
        }
        // The alert is always confirmed so the page's alert call returns, and returning true tells
        // the WebView not to show its own dialog.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The multi-file callback goes into ActivityShowWeb.uploadMessageAboveL, while the
        // openFileChooser overloads use uploadMessage. Returning true claims the request.
        ActivityShowWeb.uploadMessageAboveL = filePathCallback;
        openImageChooser();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    public void ShowMessage(WebView view, String message) {
        ToastUtils.getInstance().showToast(context, message);
    }


    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
    }

    /**
     * The three openFileChooser overloads are not overrides; each stores the single-Uri callback
     * and opens the same chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        ActivityShowWeb.uploadMessage = uploadMsg;
        openImageChooser();
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        ActivityShowWeb.uploadMessage = uploadMsg;
        openImageChooser();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        ActivityShowWeb.uploadMessage = uploadMsg;
        openImageChooser();
    }


    /**
     * Only images are offered, through a system chooser started with request code 15 on the
     * context cast to Activity.
     */
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 15);
    }
}
