package com.brivevex.tutu.crosslineshopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.WebViewUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Detail page of one cross-border goods: the web page "ht_url" for the goods "ht_goods" (an
 * HtOrderGoods). The page's "addgoodtocard" link puts the goods in the cross-border cart (cached
 * under "haitao_shopping_cart", keyed by goods id), "buynow" does the same and opens the cart;
 * the toolbar menu opens the cart too.
 */
public class ActivityGoodDetail extends ActivityBaseCompat {

    private static final String CART_KEY = "haitao_shopping_cart";

    private WebView webView;

    private HtOrderGoods goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        setTitle("商品详情");
        inflateMenu(R.menu.menu_fragment_haitao_good_detail);

        goods = (HtOrderGoods) getIntent().getSerializableExtra("ht_goods");
        WebViewUtils.initWebView(webView, WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleProtocolUrl(url);
            }
        });
        String url = getIntent().getStringExtra("ht_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * @return true when the url was an app command handled here
     */
    final boolean handleProtocolUrl(String url) {
        if (!StringUtils.isPPSHProtocol(url, "HAITAO://") && !StringUtils.isPPSHProtocol(url, "HAITAO//")) {
            return false;
        }
        String command = url.toLowerCase();
        if (command.contains("addgoodtocard")) {
            if (addToCart()) {
                ToastUtils.getInstance().showToast(this, "已加入购物车");
            }
        } else if (command.contains("buynow")) {
            if (!LoginUtils.isLogin()) {
                ToastUtils.getInstance().showToast(this, "请先登录");
            } else if (addToCart()) {
                openCart();
            }
        }
        return true;
    }

    /**
     * Adds one piece of the goods to the cart; a goods already there gets one more.
     */
    @SuppressWarnings("unchecked")
    private boolean addToCart() {
        if (goods == null) {
            ToastUtils.getInstance().showToast(this, "商品数据有误");
            return false;
        }
        Map<Long, HtOrderGoods> cart = (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get(CART_KEY);
        if (cart == null) {
            cart = new LinkedHashMap<>();
        }
        // Goods opened from the cart's slides carry only the dmId.
        long goodsId = goods.getGoodsId() != 0 ? goods.getGoodsId() : goods.getDmId();
        HtOrderGoods inCart = cart.get(goodsId);
        if (inCart == null) {
            goods.setGoodsId(goodsId);
            goods.setGoodsNum(1);
            cart.put(goodsId, goods);
        } else {
            inCart.setGoodsNum(inCart.getGoodsNum() + 1);
        }
        CacheManager2.sharedInstance().put(CART_KEY, cart);
        return true;
    }

    private void openCart() {
        startActivity(new Intent(this, ActivityShoppingCart.class));
    }

    @Override
    protected void onMenuItemSelected(MenuItem item) {
        openCart();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
