/*
 * Shows a supermarket product page in a WebView and lays native controls over it for back, share,
 * cart, add-to-cart and buy-now. onCreate binds the views, attaches listeners, draws the cart
 * badge from the local cart database, then loads the url passed in the intent extras. The product
 * chosen on the page is kept in selectedBean. While it is null, the share, add and buy buttons
 * store the wanted action in a static field of ShopWebChromeClient and ask the page for its data
 * through a JavaScript alert. checkIsUnused asks the server about stock, and setUnusedState
 * disables buying when the product is unavailable.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.ShareContent;
import com.brivevex.tutu.supermaket.model.CartBean;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.supermaket.web.ShopWebChromeClient;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;

public class ActivityShowDetail extends ActivityBase implements View.OnClickListener, ShareUtils.ShareListener {

    MyWebView webView;
    String url;

    View titleBgView;

    private RelativeLayout leftLayout, rightLayout;

    ImageView leftImage;
    ImageView rightImage;

    View titleLine;

    private ImageView cartImage;

    private TextView cartCountText;
    private TextView addCartText;
    private TextView buyNowText;
    private LinearLayout buyNowLayout;
    private TextView unusedText;
    RelativeLayout unusedMentionLayout;
    private LinearLayout addCartLayout;

    LinearLayout tryMentionLayout;
    private TextView tryAgainText;

    /**
     * Filled from outside this class; while null, the buttons request the page data instead of
     * acting directly.
     */
    public SubCartBean selectedBean;
    private long lastClickTime = 0;
    /**
     * When true, checkIsUnused returns before sending any request.
     */
    public boolean checkUnused = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setNotifyColor(this, R.color.black);
        setContentView(R.layout.activity_super_market_detail_show);
        // Binds the views and sets up the WebView; it has to run before initListeners and
        // reflushCartCount, which use the bound fields.
        registerActionReceiver();
        initListeners();
        reflushCartCount();
        // Loads the product url last, once views and listeners are ready.
        buildActionFilter();
    }

    /**
     * Looks up each view of the layout into its field, then lets AppUtils configure the WebView
     * together with the retry layout.
     */
    private void registerActionReceiver() {

        webView = (MyWebView) findViewById(R.id.wb_detail_show);
        titleBgView = findViewById(R.id.bg_color);

        unusedMentionLayout = (RelativeLayout) findViewById(R.id.rl_unuse_mention);

        leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
        buyNowLayout = (LinearLayout) findViewById(R.id.ll_bug_now);
        addCartLayout = (LinearLayout) findViewById(R.id.ll_add_cart);

        leftImage = (ImageView) findViewById(R.id.img_title_left);
        rightImage = (ImageView) findViewById(R.id.img_title_right);
        cartImage = (ImageView) findViewById(R.id.img_cart);
        titleLine = findViewById(R.id.line_title);

        cartCountText = (TextView) findViewById(R.id.txt_cart_count);
        addCartText = (TextView) findViewById(R.id.txt_add_cart);
        buyNowText = (TextView) findViewById(R.id.txt_bug_now);
        unusedText = (TextView) findViewById(R.id.txt_unuse_discrip);

        tryMentionLayout = (LinearLayout) findViewById(R.id.ll_try_mention);
        tryAgainText = (TextView) findViewById(R.id.txt_try_again);

        AppUtils.initWebView(this, webView, tryMentionLayout);
    }

    private void buildActionFilter() {
        // getExtras() must not be null here, so the activity has to be started with extras; an
        // empty or missing url only shows a toast and the page stays blank.
        url = getIntent().getExtras().getString(getResources().getString(R.string.intent_key_url));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            ToastUtils.getInstance().showToast(this, "url不能为空");
        }

    }

    @Override
    public void initview() {

    }

    @Override
    public void initData() {

    }

    private void initListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        cartImage.setOnClickListener(this);
        addCartLayout.setOnClickListener(this);
        buyNowLayout.setOnClickListener(this);

        webView.setOnCustomScroolChangeListener(new DetailScrollListener(this));

        tryAgainText.setOnClickListener(new DetailLoadUrlClickListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Reloads the product url when the WebView reports a different url or none, so returning
        // to the screen restores the product page.
        if (url != null && !url.equals(webView.getUrl())) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onReceiver(Context context, Intent intent) {

        // The go-main broadcast closes this screen; a data refresh or a successful login only
        // recounts the cart badge.
        if (intent.getAction().equals("BROADCAST_ACTION_SUPERMARKET_GO_MAIN")) {
            finish();
        } else if (intent.getAction().equals("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA") || intent.getAction().equals("BROADCAST_ACTION_LOGIN_SUCCESS_BACK")) {
            reflushCartCount();
        }

    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                // Shares directly once a product is known; otherwise stores ACTION_SHARE and calls
                // the page's getDetailData() inside alert(), which reaches the WebView's chrome
                // client as a JavaScript alert.
                if (selectedBean != null) {
                    shareProduct(selectedBean);
                } else {
                    ShopWebChromeClient.ACTION_NONE = ShopWebChromeClient.ACTION_SHARE;
                    webView.loadUrl("javascript:alert(getDetailData());");
                }
                break;
            case R.id.img_cart:
                // When this screen was opened from ActivityCart (the from extra equals its class
                // name), finishing returns to that cart instead of opening a second one.
                String from = getIntent().getExtras().getString(getResources().getString(R.string.intent_key_from));
                if (!TextUtils.isEmpty(from) && from.equals(ActivityCart.class.getName())) {
                    finish();
                } else {
                    ActivityNavigator.gotoActivity(this, ActivityCart.class);
                }
                break;
            case R.id.ll_add_cart:

                if (selectedBean != null) {
                    addCart(selectedBean);
                } else {
                    ShopWebChromeClient.ACTION_NONE = ShopWebChromeClient.ACTION_ADD_CART;
                    webView.loadUrl("javascript:alert(getDetailData());");
                }

                break;
            case R.id.ll_bug_now:
                // Buying needs a logged-in user; otherwise only the login dialog is shown.
                if (LoginUtils.isLogin()) {
                    if (selectedBean != null) {
                        goToBuy(selectedBean);
                    } else {
                        ShopWebChromeClient.ACTION_NONE = ShopWebChromeClient.ACTION_BUY;
                        webView.loadUrl("javascript:alert(getDetailData());");
                    }

                } else {
                    SupermarketDataUtil.showLoginDialog(this, "", 100);
                }
                break;
        }
    }

    /**
     * The product name fills both title and text and the page url is the link; both share
     * callbacks below only close the loading dialog.
     */
    public void shareProduct(SubCartBean bean) {
        ShareContent content = new ShareContent();
        content.setTitle(bean.getName());
        content.setUrl(url);
        content.setImg(bean.getPic());
        content.setContext(bean.getName());
        ShareUtils.getInstance().share(content, this);
    }

    @Override
    public void onShareSuccessListener() {
        dissmissLoadingDialog();
    }

    @Override
    public void onShareFailListener() {
        dissmissLoadingDialog();
    }


    /**
     * Counts pieces, not lines: sums buyCount over stored cart entries not marked unused. Example:
     * entries with counts 2 and 3 plus an unused one with 4 give 5.
     */
    public void reflushCartCount() {
        ArrayList<SubCartBean> carts = DbUtils.getCart();
        int count = 0;
        for (int i = 0; i < carts.size(); i++) {
            if (!carts.get(i).isUnUsed()) {
                count += carts.get(i).getBuyCount();
            }
        }
        setMgCount(count);
    }


    /**
     * Shows the badge only for a positive count and caps the text, so 100 shows "99+" while 0 or
     * less hides and clears it.
     */
    public void setMgCount(int count) {
        if (count > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            if (count > 99) {
                cartCountText.setText("99+");
            } else {
                cartCountText.setText(count + "");
            }
        } else {
            cartCountText.setVisibility(View.GONE);
            cartCountText.setText("");
        }
    }

    /**
     * A null skuIds marks the product unavailable at once without a request. The check is skipped
     * when the notice is already visible or checkUnused is set, so repeated calls send no repeated
     * requests. Without a cached CczxidBean only a toast is shown.
     */
    public void checkIsUnused(String skuIds) {
        if (skuIds == null) {
            setUnusedState(true);
            return;
        }
        if (unusedMentionLayout.getVisibility() == View.VISIBLE || checkUnused)
            return;
        CczxidBean cczxidBean = (CczxidBean) CacheManager.sharedInstance().get(getResources().getString(R.string.sql_supermarket_cczxid_bean));
        if (cczxidBean == null) {
            ToastUtils.getInstance().showToast(this, "仓储中心数据获取失败");
            return;
        }
        MyHashMap maps = new MyHashMap();
        maps.put("skuIds", skuIds);
        maps.put("cczxId", cczxidBean.getCczxID());

        // The response is handled by DetailStatusResponseListener, which holds this activity; the
        // query string comes from MyHashMap.toString().
        HttpRequest request = new HttpRequest(new DetailStatusResponseListener(this));
        request.GET(HttpConfig.smHttp(), "supermarket/goodsAPP/getGoodsStatus?" + maps.toString(), true, new String[0]);
    }

    /**
     * true shows the notice, dims add-to-cart and buy-now to 0.3 alpha and removes their click
     * listeners so they cannot be tapped; false restores full alpha and this activity as listener.
     * The notice text is set in both cases.
     */
    void setUnusedState(boolean state) {
        unusedMentionLayout.setVisibility(state ? View.VISIBLE : View.GONE);
        unusedText.setText("此商品无库存");
        addCartText.setAlpha(state ? 0.3f : 1.f);
        buyNowText.setAlpha(state ? 0.3f : 1.f);
        final View.OnClickListener listener = state ? null : this;
        addCartLayout.setOnClickListener(listener);
        buyNowLayout.setOnClickListener(state ? null : this);
    }


    public void addCart(SubCartBean c) {
        // Only a product with a nonzero goodsId and a skuId is saved; afterwards the badge is
        // recounted and the REFLUSH_DATA broadcast lets other screens, such as
        // ActivitySuperMarket, recount theirs.
        if (c.getGoodsId() != 0 && c.getSkuId() != null) {
            DbUtils.addCart(c);
            ToastUtils.getInstance().showToast(this, "成功加入购物车！");
            reflushCartCount();
            Intent refreshIntent = new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA");
            sendBroadcast(refreshIntent);
        } else {
            ToastUtils.getInstance().showToast(this, "商品数据有误！");
        }

    }


    public void goToBuy(SubCartBean c) {
        // Skips the cart: the single product is wrapped in a new CartBean with goods count "1" and
        // passed serialized under intent_key_bean to ActivityOrderPaySure.
        if (c.getGoodsId() != 0 && c.getSkuId() != null) {
            CartBean cart = new CartBean();
            cart.setGoodsCount("1");
            cart.getOrderBuys().add(c);
            Bundle bundle = new Bundle();
            bundle.putSerializable(getResources().getString(R.string.intent_key_bean), cart);
            ActivityNavigator.gotoActivity(this, ActivityOrderPaySure.class, bundle);
        } else {
            ToastUtils.getInstance().showToast(this, "商品数据有误！");
        }
    }
}
