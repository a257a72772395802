/*
 * Hosts a web page for the haitao storefront inside a titled fragment with a cart badge, and turns
 * the page's custom haitao protocol links into native actions. The cart is a map from goods id to
 * HtOrderGoods kept in CacheManager2 under "haitao_shopping_cart". Every method that uses the cart
 * reloads it from the cache first and writes it back after a change, so the badge and other
 * screens share one copy. handleProtocolUrl parses each link and may open goods detail or the
 * order screen, or add items to the cart. refreshCartBadge then recounts the items and the spring
 * pops the badge. Back presses walk the web history before leaving.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.crosslineshopping.activity.ActivityGoodDetail;
import com.brivevex.tutu.crosslineshopping.activity.ActivityMakeOrder;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.PowerWebView;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.JsonUtils;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.WebViewUtils;
import com.brivevex.tutu.wigdet.TitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentHtIndex extends FragmentBaseCompat implements SpringListener,
        ActivityBaseCompat.OnBackPressedListener {
    /**
     * Page view for back handling and protocol links; it is null-checked in onBackPressed and
     * before opening goods detail.
     */
    WebView webView;

    /**
     * Title bar that owns the cart badge view; refreshCartBadge and onSpringUpdate read its count
     * view and skip the counting or scaling when that view is absent.
     */
    private TitleView titleView;

    /**
     * Created in onActivityCreated and driven only by the add-to-cart link, which jumps it to 2
     * and lets it settle at 1; each update becomes the badge's scale.
     */
    private Spring spring;

    /**
     * Cart keyed by goods id and replaced from the cache on every read; when created here it is a
     * LinkedHashMap, so the buy-now order list follows insertion order.
     */
    private Map<Long, HtOrderGoods> cartGoods;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = View.inflate(getActivity(), R.layout.fragment_htindex_view, null);
        webView = (PowerWebView) view.findViewById(R.id.mWebView);
        titleView = (TitleView) view.findViewById(R.id.titleview);
        // The title comes from the "ht_index_name" argument, so arguments must be set before this
        // view is created.
        AppUtils.setTitle(titleView, R.color.tab_color_green, R.color.white,
                getArguments().getString("ht_index_name"));
        titleView.setBackFinish();
        // The right side gets the cart icon and the orders menu icon, each with its own listener
        // bound to this fragment.
        titleView.setRight2(R.drawable.gwc, R.drawable.icon_menu_haitao_index, new IndexShoppingCartClickListener(this), new IndexOrdersClickListener(this));
        // Shows the cached cart count as soon as the title exists, before the page loads.
        refreshCartBadge();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spring is made before the web view client is set and the page is loaded, because the
        // add-to-cart path drives it.
        spring = SpringSystem.create().createSpring();
        spring.addListener(this);
        WebViewUtils.initWebView(webView, WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new IndexWebViewClient(this));
        if (getArguments() != null) {
            // Loads the start page from the "ht_index_url" argument.
            webView.loadUrl(getArguments().getString("ht_index_url"));
        }

        // Picks up any cart already in the cache; a null value is replaced with an empty map by
        // the refreshCartBadge call below.
        cartGoods = (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
        // Back presses are registered only when the host is an ActivityBaseCompat, so web history
        // navigation through the back key works only there.
        if (getActivity() instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) getActivity()).setOnBackPressedListener(this);
        }
        refreshCartBadge();
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onDataLoad() {

    }

    public void showLoginDialog() {
        // Uses the default prompt and skip type 3.
        showLoginDialog("", 3);
    }

    /**
     * Both buttons share one listener that receives skipType, and outside taps are ignored so the
     * user must pick one; an empty text falls back to the default login prompt.
     */
    public void showLoginDialog(String text, int skipType) {
        IndexLogoutDialogListener dismissListener = new IndexLogoutDialogListener(this, skipType);
        if (StringUtils.isEmpty(text)) {
            text = "需要登录后，才能继续以下操作，是否现在登录？";
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips)
                .setMessage(text)
                .setPositiveButton(R.string.sure, dismissListener)
                .setNegativeButton(R.string.cancel, dismissListener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 处理页面中的海淘协议链接，返回是否已处理
    boolean handleProtocolUrl(String ppshUrl) {
        // Returns true when the link was consumed here, including cases that only show a login
        // prompt or an error toast. It returns false when the link is not a haitao link, has no
        // query or has an empty query, or when its first parameter name does not match. The cart
        // is reloaded first so that changes made elsewhere are kept.
        cartGoods = (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
        if (cartGoods == null) {
            cartGoods = new LinkedHashMap<>();
        }
        if (StringUtils.isPPSHProtocol(ppshUrl, "HAITAO://")
                || StringUtils.isPPSHProtocol(ppshUrl, "HAITAO//")) {
            if (ppshUrl.contains("?")) {
                String type = ppshUrl.substring(0, ppshUrl.indexOf("?")).toLowerCase();
                String paramsStr = ppshUrl.substring(ppshUrl.indexOf("?") + 1);
                if (TextUtils.isEmpty(paramsStr)) {
                    return false;
                }
                // Parameters are a name and a JSON value joined by "==" rather than query syntax:
                // "goodInfo=={\"goodId\":5}" splits into "goodInfo" and "{\"goodId\":5}".
                String[] params = paramsStr.split("==");
                switch (type) {
                    // Loads the URL given after "requestParams==" in this same web view.
                    case "ppsh://haitao//advertisement":
                    case "ppsh://haitao://advertisement":
                        if (!params[0].equals("requestParams")) {
                            return false;
                        }
                        webView.loadUrl(params[1]);
                        break;
                    // Requires login, then builds a goods item from the JSON and opens the detail
                    // screen; the item is not put back into the cart map or the cache here.
                    case "ppsh://haitao//togooddetail":
                    case "ppsh://haitao://togooddetail":
                        //检查是否已经登录
                        if (!LoginUtils.isLogin()) {
                            showLoginDialog();
                            return true;
                        }
                        if (params.length > 0) {
                            if (!params[0].equals("requestParams")) {
                                return false;
                            }
                            // JSON that does not parse ends handling quietly with true.
                            JSONObject object = (JSONObject) JsonUtils.json2Object(params[1]);
                            if (object == null) {
                                return true;
                            }
                            try {
                                final String url = object.getString("url");

                                final long goodId = object.getLong("goodId");
                                final String goodName = object.getString("goodName");
                                final double goodPrice = object.getDouble("goodPrice");
                                final String mainPicture = object.getString("mainPicture");

                                // For example, url "detail.html" with goodId 12 gives
                                // "detail.html?goodId=12"; a goodId of 0 leaves the URL as given.
                                String mainUrl = url;
                                if (0 != goodId) {
                                    mainUrl += "?goodId=" + goodId;
                                }

                                // Reuses the cart entry for this id if one exists, so fields not
                                // set below keep their cart values.
                                HtOrderGoods orderGoods = cartGoods.get(goodId);
                                if (orderGoods == null) {
                                    orderGoods = new HtOrderGoods();
                                    orderGoods.setGoodsId(goodId);
                                }

                                // The keys "payIntegral" and "payManey" are read as the page sends
                                // them; a missing integer fails on unboxing and lands in the
                                // catch, which shows the data error toast.
                                final int payIntegral = object.getInteger("payIntegral");
                                final double payMoney = object.getDouble("payManey");

                                orderGoods.setPayIntegral(payIntegral);
                                orderGoods.setRealPrice(payMoney);
                                orderGoods.setGoodsName(goodName);
                                orderGoods.setCountMoney(goodPrice);
                                orderGoods.setMainPicture(mainPicture);


                                if (webView != null && !TextUtils.isEmpty(mainUrl)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ht_goods", orderGoods);
                                    bundle.putString("ht_url", mainUrl);
                                    ActivityNavigator.gotoActivity(getContext(), ActivityGoodDetail.class, bundle);
                                }
                            } catch (Exception ex) {
                                ToastUtils.getInstance().showToast(getActivity(), "商品数据有误");
                                return true;
                            }
                        }
                        break;
                    // Adds the goods to the cart with quantity 1 and pops the badge; no login is
                    // needed for this action.
                    case "ppsh://haitao//addgoodtocard":
                    case "ppsh://haitao://addgoodtocard":
                        if (params.length > 0) {
                            if (!params[0].equals("goodInfo")) {
                                return false;
                            }
                            JSONObject object = (JSONObject) JsonUtils.json2Object(params[1]);
                            if (object == null) {
                                return false;
                            }
                            final long goodId = object.getLong("goodId");

                            HtOrderGoods orderGoods = cartGoods.get(goodId);
                            if (orderGoods == null) {
                                orderGoods = new HtOrderGoods();
                                orderGoods.setGoodsId(goodId);
                            }

                            try {
                                final int payIntegral = object.getInteger("payIntegral");
                                final double payMoney = object.getDouble("payManey");

                                orderGoods.setPayIntegral(payIntegral);
                                orderGoods.setRealPrice(payMoney);
                                orderGoods.setGoodsName(object.getString("goodName"));
                                orderGoods.setCountMoney(object.getDouble("goodPrice"));
                                orderGoods.setMainPicture(object.getString("mainPicture"));
                                // Quantity is set, not incremented, so adding the same goods twice
                                // still leaves 1.
                                orderGoods.setGoodsNum(1);

                                // The map is written back to the cache after each change so other
                                // screens see the new cart.
                                cartGoods.put(goodId, orderGoods);
                                CacheManager2.sharedInstance().put("haitao_shopping_cart", cartGoods);
                                refreshCartBadge();
                                // Starts the badge at twice its size; the spring then eases it
                                // back to normal scale through onSpringUpdate.
                                spring.setCurrentValue(2);
                                spring.setEndValue(1);
                            } catch (Exception ex) {
                                ToastUtils.getInstance().showToast(getActivity(), "商品数据有误");
                                return true;
                            }

                        }
                        break;
                    // Requires login, puts the goods in the cart with quantity 1, then opens the
                    // order screen with the whole cart, not only this goods.
                    case "ppsh://haitao//buynow":
                    case "ppsh://haitao://buynow":
                        //检查是否已经登录
                        if (!LoginUtils.isLogin()) {
                            showLoginDialog();
                            return true;
                        }
                        if (params.length > 0) {
                            if (!params[0].equals("goodInfo")) {
                                return false;
                            }
                            JSONObject object = (JSONObject) JsonUtils.json2Object(params[1]);
                            if (object == null) {
                                return false;
                            }
                            try {
                                final long goodId = object.getLong("goodId");
                                HtOrderGoods orderGoods = cartGoods.get(goodId);
                                // Name, price and picture come from the JSON only for goods not
                                // already in the cart; the payment fields are refreshed either
                                // way.
                                if (orderGoods == null) {
                                    orderGoods = new HtOrderGoods();
                                    orderGoods.setGoodsId(goodId);
                                    final String goodName = object.getString("goodName");
                                    final double goodPrice = object.getDouble("goodPrice");
                                    final String mainPicture = object.getString("mainPicture");

                                    orderGoods.setGoodsName(goodName);
                                    orderGoods.setCountMoney(goodPrice);
                                    orderGoods.setMainPicture(mainPicture);
                                }

                                final int payIntegral = object.getInteger("payIntegral");
                                final double payMoney = object.getDouble("payManey");

                                orderGoods.setPayIntegral(payIntegral);
                                orderGoods.setRealPrice(payMoney);
                                orderGoods.setGoodsNum(1);

                                cartGoods.put(goodId, orderGoods);
                                CacheManager2.sharedInstance().put("haitao_shopping_cart", cartGoods);
                                refreshCartBadge();

                                // The total is price times quantity summed over every cart entry;
                                // entries 10.5×1 and 20×2 give 50.5, which is passed as "50.50".
                                ArrayList<HtOrderGoods> productList = new ArrayList<>();
                                double orderAmount = 0;
                                Iterator it = cartGoods.keySet().iterator();
                                while (it.hasNext()) {
                                    Long longId = (Long) it.next();
                                    HtOrderGoods goods = cartGoods.get(longId);
                                    productList.add(goods);
                                    orderAmount += goods.getCountMoney() * goods.getGoodsNum();
                                }

                                Intent intent = new Intent(getContext(), ActivityMakeOrder.class);
                                intent.putExtra("product_list", productList);
                                intent.putExtra(
                                        "order_amount",
                                        String.format("%.2f", orderAmount));
                                startActivity(intent);

                            } catch (Exception ex) {
                                ToastUtils.getInstance().showToast(getActivity(), "商品数据有误");
                                return true;
                            }

                        }
                        break;
                }
            } else {
                return false;
            }
            // Any haitao link with a non-empty query ends as handled, including action names that
            // no case matches.
            return true;
        }
        return false;
    }

    private void refreshCartBadge() {
        // Sums the quantities of all cart entries and shows the total on the badge; quantities 1
        // and 3 show 4. An empty cart or a missing count view leaves the count at 0.
        cartGoods = (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
        if (cartGoods == null) {
            cartGoods = new LinkedHashMap<>();
        }
        int count = 0;
        if (cartGoods.size() > 0 && titleView.getMgCountView() != null) {
            Iterator it = cartGoods.keySet().iterator();
            while (it.hasNext()) {
                Long id = (Long) it.next();
                HtOrderGoods orderGoods = cartGoods.get(id);
                count += orderGoods.getGoodsNum();
            }
        }
        titleView.setMgCount(count);
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // The spring value is used directly as the scale: 2 at the start of the pop and 1 at rest.
        float mappedValue = (float) spring.getCurrentValue();
        if(titleView.getMgCountView() !=null) {
            ViewCompat.setScaleX(titleView.getMgCountView(), mappedValue);
            ViewCompat.setScaleY(titleView.getMgCountView(), mappedValue);
        }
    }

    @Override
    public void onSpringAtRest(Spring spring) {

    }

    @Override
    public void onSpringActivate(Spring spring) {

    }

    @Override
    public void onSpringEndStateChange(Spring spring) {

    }

    @Override
    public boolean onNavigationClicked(View view) {
        // The title's back arrow first steps back in the web history; the base handling runs only
        // on the first page.
        if (onBackPressed()) {
            return true;
        }
        return super.onNavigationClicked(view);

    }

    @Override
    public boolean onBackPressed() {
        // Returns true when a web history step was taken, which marks the press as consumed.
        if (webView != null
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts the badge on return, since the cached cart may have changed while other screens
        // were open.
        refreshCartBadge();
    }
}
