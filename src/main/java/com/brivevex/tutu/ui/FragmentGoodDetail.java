/*
 * The view is bound in onCreateView. onActivityCreated then reads the store id and goods from the
 * arguments and renders a small HTML page built from the goods fields. The buttons reach
 * onClickByButterknife through the binding. The add and buy actions change the shared static cart
 * in ApplicationLike, and opening the cart passes the store through the static
 * FragmentPersonDealDetail.storeId field. onDestroyView unbinds once, which clears mWebView.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.ui.customeview.PowerWebView;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.Unbinder;

/**
 * Detail of one goods of a local store (hosted by ActivityGoods): the goods "temp_good" of the
 * store "user_id" shown as a page above three buttons: the cart (the store's deal detail), "add to
 * cart" (one more piece in the store's cart in ApplicationLike.shoppingCartList) and "buy now"
 * (the same, then the cart, for a logged-in user who has passed person auth).
 */
public class FragmentGoodDetail extends FragmentBaseCompat {

    /**
     * Filled by FragmentGoodDetail_ViewBinding in onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    PowerWebView mWebView;

    private Unbinder unbinder;

    /**
     * The store id: the key into ApplicationLike.shoppingCartList, and the value given to
     * FragmentPersonDealDetail.storeId when the cart is opened.
     */
    private long userId;

    private Goods good;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same page as the cross-border goods detail: the web view above the three buttons.
        View view = inflater.inflate(R.layout.fragment_ht_good_detail, container, false);
        // The binding also connects the three buttons to onClickByButterknife; keeping its
        // Unbinder lets onDestroyView detach them.
        unbinder = new FragmentGoodDetail_ViewBinding(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be set; a missing "user_id" reads as 0, so the goods would go to the
        // cart of store 0.
        userId = getArguments().getLong("user_id");
        // Null when the extra is missing; the page then stays blank, and both cart actions show
        // the data-error toast instead of acting.
        good = (Goods) getArguments().getSerializable("temp_good");
        WebViewUtils.initWebView(mWebView, WebSettings.LOAD_DEFAULT);
        mWebView.setWebViewClient(new GoodDetailWebViewClient(this));
        if (good != null) {
            // For example, name "Tea", price 12.5 and a single image URL give
            // "<h3>Tea</h3><p>¥12.5</p><img width="100%" src="URL"/>"; getImgs goes straight into
            // the src attribute.
            String html = "<h3>" + good.getGoodsName() + "</h3><p>¥" + good.getPrice() + "</p><img width=\"100%\" src=\""
                    + good.getImgs() + "\"/>";
            // A null base URL makes relative links resolve against about:blank.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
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
                // Buy now checks in order: logged in, then person auth, then adds to the cart and
                // opens it; a failing check stops there.
                if (!LoginUtils.isLogin()) {
                    ToastUtils.getInstance().showToast(getContext(), "请先登录");
                } else if (LoginUtils.getCachedLoginUser().getUser().getNewAuthen() == 0) {
                    // Runs when getNewAuthen returns 0; one listener handles both the "认证" and
                    // "取消" buttons.
                    GoodDetailDialogListener listener = new GoodDetailDialogListener(this);
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.tips)
                            .setMessage(R.string.alert_person_auth).setPositiveButton("认证", listener)
                            .setNegativeButton("取消", listener).create();
                    // With cancel turned off, the dialog closes only through one of its two
                    // buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (addToCart()) {
                    // Reached only when addToCart returned true, which means good is not null.
                    openCart();
                }
                break;
        }
    }

    /**
     * Adds one piece of the goods to the store's cart, as a clone the first time (as the goods
     * list does); a goods already there gets one more.
     */
    private boolean addToCart() {
        if (good == null) {
            ToastUtils.getInstance().showToast(getContext(), "商品数据有误");
            return false;
        }
        // The outer map is keyed by store id and each inner map by goods dmId; a store's inner map
        // is created on its first add.
        Map<Long, Goods> cart = ApplicationLike.shoppingCartList.get(userId);
        if (cart == null) {
            cart = new HashMap<Long, Goods>();
            ApplicationLike.shoppingCartList.put(userId, cart);
        }
        Goods inCart = cart.get(good.getDmId());
        if (inCart == null) {
            // The cart holds its own clone, so changing its count leaves the displayed good alone.
            // The count is reset to 0 and then raised below, so the first tap gives 1 and the
            // second gives 2.
            inCart = good.clone();
            inCart.setSelectCount(0);
            cart.put(good.getDmId(), inCart);
        }
        inCart.setSelectCount(inCart.getSelectCount() + 1);
        return true;
    }

    private void openCart() {
        // A static hand-off: it must be set before the activity starts, and the latest store
        // opened overwrites it.
        FragmentPersonDealDetail.storeId = userId;
        startActivity(new Intent(getActivity(), ActivityDealDetail.class));
    }

    @Override
    public boolean onBackPressed() {
        // Back steps through the web view's history first; returning false lets the host handle
        // Back.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the Unbinder keeps a second onDestroyView from calling unbind again, which would
        // throw "Bindings already cleared."
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
