/*
 * The fragment reads both the goods and the page URL from the hosting activity's intent, not from
 * arguments. The binding connects the three buttons to onClickByButterknife. addToCart reads the
 * cart map from CacheManager2, adds one piece and writes the map back under CART_KEY. Buy now
 * checks only the login before adding and opening ActivityShoppingCart. onDestroyView unbinds
 * once, which clears mWebView.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.crosslineshopping.activity.ActivityShoppingCart;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.ui.customeview.PowerWebView;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.WebViewUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import butterknife.Unbinder;

/**
 * Detail of one cross-border goods (hosted by crosslineshopping.activity.ActivityGoodDetail): the
 * web page "ht_url" of the goods "ht_goods" (an HtOrderGoods) above three buttons: the cart, "add
 * to cart" (one more piece in the cart cached under "haitao_shopping_cart", keyed by goods id) and
 * "buy now" (the same, then the cart).
 */
public class FragmentHtGoodDetail extends FragmentBaseCompat {

    /**
     * The cache key of the whole cart map, which is read and written back in full on every add.
     */
    private static final String CART_KEY = "haitao_shopping_cart";

    PowerWebView mWebView;

    private Unbinder unbinder;

    /**
     * Comes from the activity's intent; it is null when the "ht_goods" extra is missing.
     */
    private HtOrderGoods goods;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ht_good_detail, container, false);
        unbinder = new FragmentHtGoodDetail_ViewBinding(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // When this is null, the page still loads, but both cart actions show the data-error
        // toast.
        goods = (HtOrderGoods) intent.getSerializableExtra("ht_goods");
        WebViewUtils.initWebView(mWebView, WebSettings.LOAD_DEFAULT);
        mWebView.setWebViewClient(new HtGoodDetailWebViewClient(this));
        String url = intent.getStringExtra("ht_url");
        // A null or empty "ht_url" leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public void onClickByButterknife(View view) {
        switch (view.getId()) {
            case R.id.txt_cart:
                openCart();
                break;
            case R.id.txt_add_to_cart:
                if (addToCart()) {
                    ToastUtils.getInstance().showToast(getContext(), "已加入购物车");
                }
                break;
            case R.id.txt_purchase_imm:
                if (!LoginUtils.isLogin()) {
                    ToastUtils.getInstance().showToast(getContext(), "请先登录");
                } else if (addToCart()) {
                    // There is no person-auth check on this path, unlike the local goods detail;
                    // the only check is login.
                    openCart();
                }
                break;
        }
    }

    /**
     * Adds one piece of the goods to the cart; a goods already there gets one more.
     */
    @SuppressWarnings("unchecked")
    private boolean addToCart() {
        if (goods == null) {
            ToastUtils.getInstance().showToast(getContext(), "商品数据有误");
            return false;
        }
        // An unchecked cast: whatever is stored under this key must be a map of goods id to
        // HtOrderGoods.
        Map<Long, HtOrderGoods> cart = (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get(CART_KEY);
        if (cart == null) {
            // A LinkedHashMap keeps the goods in the order they were first added.
            cart = new LinkedHashMap<>();
        }
        // Goods opened from the cart's slides carry only the dmId.
        long goodsId = goods.getGoodsId() != 0 ? goods.getGoodsId() : goods.getDmId();
        // For example, goods with goodsId 0 and dmId 55 get key 55, and their goodsId is set to 55
        // before the goods are stored.
        HtOrderGoods inCart = cart.get(goodsId);
        if (inCart == null) {
            goods.setGoodsId(goodsId);
            // The fragment's own goods object is stored, not a copy, so the cart entry and
            // this.goods are the same object.
            inCart = goods;
            cart.put(goodsId, goods);
        }
        // setGoodsNum adds to the count.
        inCart.setGoodsNum(1);
        // The map is written back every time, which also stores a map that was just created here.
        CacheManager2.sharedInstance().put(CART_KEY, cart);
        return true;
    }

    private void openCart() {
        startActivity(new Intent(getContext(), ActivityShoppingCart.class));
    }

    @Override
    public boolean onBackPressed() {
        // Back steps through the web view's history first; returning false lets the host activity
        // handle it.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference keeps a repeated onDestroyView from calling unbind a second time,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
