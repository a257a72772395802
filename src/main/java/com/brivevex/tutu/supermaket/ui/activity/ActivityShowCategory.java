/*
 * Shows one supermarket category page in a web view, loaded from the URL in the launching intent,
 * and keeps a cart badge in step with the cart database. The badge is recounted at start and on
 * refresh or login broadcasts, and the go-main broadcast closes the screen. dispatchTouchEvent
 * records each touch-down so that goAniToCart can start its ball where the user tapped. A rebound
 * spring, handed to AnimationUtils2, drives the cart icon's scale. The web view is paused and
 * resumed along with the activity.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.supermaket.ui.view.ProductSelectPopup;
import com.brivevex.tutu.supermaket.util.AnimationUtils2;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;

/**
 * One supermarket category as a web page (classifiedDetail.html), opened from the web pages
 * through ShopWebViewClient with intent_key_url and intent_key_title. Products are added to the
 * cart through the page (and the spec popup); a cart button with a count badge opens the cart.
 */
public class ActivityShowCategory extends ActivityBase implements SpringListener {

    MyWebView webView;
    /**
     * Set in loadPage from the intent extras, and left null or empty when the extra is missing.
     */
    String url;
    LinearLayout tryMentionLayout;
    /** Spec chooser used by the page's add-to-cart links. */
    ProductSelectPopup addCartDialog;

    private TextView tryAgainText;
    private ImageView cartImage;
    private TextView cartCountText;
    /**
     * Handed to AnimationUtils2.showBall. onSpringUpdate turns every value of this spring into the
     * cart icon's scale.
     */
    private Spring scaleSpring;

    /**
     * Window point of the last touch-down, shifted 8dp up and left; the default start of the
     * fly-to-cart ball.
     */
    private final int[] touchPosition = new int[2];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setNotifyColor(this, R.color.title_color_green_sm);
        setContentView(R.layout.activity_super_market_show_category);
        // The views must exist before reflushCartCount writes the badge and before loadPage uses
        // the web view.
        initViews();
        reflushCartCount();
        loadPage();
    }

    private void initViews() {
        Bundle extras = getIntent().getExtras();
        // Extras are looked up by keys held as string resources, so the sender must put them under
        // the same resource text.
        String title = extras != null ? extras.getString(getResources().getString(R.string.intent_key_title)) : null;
        // A missing or empty title falls back to a default title.
        AppUtils.setTitle(this, R.color.title_color_green, R.color.white, TextUtils.isEmpty(title) ? "分类" : title);

        webView = (MyWebView) findViewById(R.id.wb_supermarket);
        tryMentionLayout = (LinearLayout) findViewById(R.id.ll_try_mention);
        tryAgainText = (TextView) findViewById(R.id.txt_try_again);
        cartImage = (ImageView) findViewById(R.id.img_cart);
        cartCountText = (TextView) findViewById(R.id.txt_cart_count);

        addCartDialog = new ProductSelectPopup(this, new CategoryAddCartClickListener(this));
        // The web client looks the web view up in this root when it shows the spec popup.
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        AppUtils.initWebView(this, webView, addCartDialog, rootView, tryMentionLayout);

        tryAgainText.setOnClickListener(new CategoryLoadUrlClickListener(this));
        cartImage.setOnClickListener(new CategoryCartClickListener(this));

        // Starts at rest at normal size, so the first pulse grows from 1 rather than from 0.
        scaleSpring = SpringSystem.create().createSpring();
        scaleSpring.setCurrentValue(1);
        scaleSpring.addListener(this);
    }

    private void loadPage() {
        Bundle extras = getIntent().getExtras();
        // A missing extra leaves url null, and the only result is a toast; no page is loaded.
        url = extras != null ? extras.getString(getResources().getString(R.string.intent_key_url)) : null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            ToastUtils.getInstance().showToast(this, "url不能为空");
        }
    }

    /**
     * Setup is done in onCreate, so this method and initData are empty.
     */
    @Override
    public void initview() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pausing and resuming the web view with the activity stops its processing while the
        // screen is hidden.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        if ("BROADCAST_ACTION_SUPERMARKET_GO_MAIN".equals(action)) {
            finish();
        } else if ("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA".equals(action)
                || "BROADCAST_ACTION_LOGIN_SUCCESS_BACK".equals(action)) {
            reflushCartCount();
        }
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    /**
     * Badge shows the number of units in the cart, unused lines skipped; above 99 it shows "99+".
     */
    public void reflushCartCount() {
        ArrayList<SubCartBean> carts = DbUtils.getCart();
        int count = 0;
        for (int i = 0; i < carts.size(); i++) {
            // Example: cart lines with counts 3, 2 (unused) and 100 give 103, which the badge
            // shows as "99+".
            if (!carts.get(i).isUnUsed()) {
                count += carts.get(i).getBuyCount();
            }
        }
        // A count of zero hides the badge and clears its text, so no old number appears when the
        // badge is shown again.
        if (count > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            cartCountText.setVisibility(View.GONE);
            cartCountText.setText("");
        }
    }

    /**
     * Flies a ball into the cart button. A null start uses the last touch point, a null target the
     * cart button's window position.
     */
    public void goAniToCart(int[] start, int[] toCart) {
        // The position is read at call time, so it reflects where the icon is now.
        if (toCart == null) {
            toCart = new int[2];
            cartImage.getLocationInWindow(toCart);
        }
        AnimationUtils2.showBall(this, start != null ? start : touchPosition, scaleSpring, toCart);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates seen here are relative to the window. Example: if dip2px gives 24, a tap
            // at (200, 500) is stored as (176, 476).
            touchPosition[0] = (int) event.getX() - ViewUtils.dip2px(this, 8.0F);
            touchPosition[1] = (int) event.getY() - ViewUtils.dip2px(this, 8.0F);
        }
        // Recording the point never consumes the event; normal dispatch always follows.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // The cart button pulses while the ball lands.
        float value = (float) spring.getCurrentValue();
        // Scale is set through ViewCompat so the call also works on older API levels.
        ViewCompat.setScaleX(cartImage, value);
        ViewCompat.setScaleY(cartImage, value);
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
}
