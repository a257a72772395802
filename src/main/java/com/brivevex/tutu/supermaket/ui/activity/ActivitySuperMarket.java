/*
 * Hosts the supermarket home screen: a RadioGroup of tabs with fragments in one container, a count
 * badge on the cart tab, and a spring that scales the cart tab during the fly-to-cart animation.
 * On creation it shows a loading dialog, shows the main fragment, binds views and requests the
 * CczxidBean over the network. Broadcasts drive the rest: cart changes recount the badge and order
 * changes refresh the order fragment. The first cart refresh, and the first after each login,
 * checks goods status on the server before counting; later ones count straight from the local
 * database.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperCart;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperMain;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperOrder;
import com.brivevex.tutu.supermaket.util.AnimationUtils2;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.thirdparty.update.UpdateManager;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.TitleView;

import java.util.ArrayList;

public class ActivitySuperMarket extends ActivityFragmentBase implements SpringListener {

    RadioGroup tabGroup;
    FragmentSuperOrder orderFragment;
    FragmentSuperCart cartFragment;
    /**
     * Supplies the cczxId parameter for checkGoodsStatus; checkCartStatus treats null as not
     * loaded yet.
     */
    CczxidBean cczxidBean;

    private RelativeLayout cartImgLayout;
    private SpringSystem springSystem;
    private Spring scaleSpring;
    private TextView cartCountText;
    private RadioButton cartRadio;

    TitleView titleView;

    static int REQUEST_CODE_LOGIN = 101;
    public static int REQUEST_CODE_CART = 102;
    public static int REQUEST_CODE_PAY = 103;
    int currentTabId;
    private HttpRequest http;

    /**
     * Last press point, moved 8dp up and left, used as the animation start when goAniToCart gets
     * no start point.
     */
    public int[] touchPosition = new int[2];
    /**
     * true makes the next reflushCartCount check goods status on the server instead of only
     * recounting.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        http = new HttpRequest(ActivitySuperMarket.this);
        AppUtils.setNotifyColor(this, R.color.title_color_green_sm);
        setContentView(R.layout.activity_supermarket_main);
        showLoadingDialog();
        registerActionReceiver();
        loadCczidBean();
    }

    private void loadCczidBean() {
        SupermarketDataUtil.getNetCczidBean(this,
                new MarketCczxCallback(ActivitySuperMarket.this));
    }

    @Override
    public int toContainerId() {
        return R.id.activityMainContainer;
    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        if (intent.getAction().equals("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA")) {
            reflushCartCount();
        } else if (intent.getAction().equals("BROADCAST_ACTION_SUPERMARKET_GO_MAIN")) {
            tabGroup.check(R.id.radio_main);
        } else if (intent.getAction().equals("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA_ORDER")) {
            reflushOrderData();
        } else if (intent.getAction().equals("BROADCAST_ACTION_SUPERMARKET_REFRESH_ONE_ORDER")) {
            refreshOneOrder(intent);
        } else if (intent.getAction().equals("BROADCAST_ACTION_LOGIN_SUCCESS_BACK")) {
            // Setting firstLoad before recounting makes the cart be checked on the server again
            // after login.
            firstLoad = true;
            reflushCartCount();
        }
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        UpdateManager.getInstance().update(this);
    }

    /**
     * Shows FragmentSuperMain, binds views, adds listeners, selects the main tab and creates the
     * spring; initListeners must follow the lookups of titleView and tabGroup, which it uses.
     */
    protected void registerActionReceiver() {
        switchFragment(FragmentSuperMain.class);
        tabGroup = (RadioGroup) findViewById(R.id.group_tab);
        titleView = AppUtils.setTitle(this, R.color.title_color_green, R.color.white, getResources().getString(R.string.supermarket_title_home));
        cartCountText = (TextView) findViewById(R.id.txt_mg_count_main);
        cartRadio = (RadioButton) findViewById(R.id.radio_cart);
        cartImgLayout = (RelativeLayout) findViewById(R.id.mShoppingCartImg);

        initListeners();

        currentTabId = R.id.radio_main;
        tabGroup.check(R.id.radio_main);

        springSystem = SpringSystem.create();
        scaleSpring = springSystem.createSpring();
        scaleSpring.addListener(this);

    }


    /**
     * A null toCart becomes the cart image layout's position in the window and a null start
     * becomes the last press point, so goAniToCart(null, null) flies from where the user pressed
     * to the cart image.
     */
    public void goAniToCart(int[] start, int[] toCart) {
        if (toCart == null) {
            toCart = new int[2];
            cartImgLayout.getLocationInWindow(toCart);
        }
        AnimationUtils2.showBall(this, start != null ? start : touchPosition, scaleSpring, toCart);
    }


    private void initListeners() {
        titleView.setBackFinish();
        titleView.setRight(R.drawable.super_market_search_icon, new MarketSearchClickListener(ActivitySuperMarket.this));
        tabGroup.setOnCheckedChangeListener(new MarketTabCheckListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 111 from the cart request switches to the cart tab; a successful pay result
        // reloads order data. Every result still reaches super.
        if (resultCode == 111 && requestCode == REQUEST_CODE_CART) {
            tabGroup.check(R.id.radio_cart);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PAY) {
            reflushOrderData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Looks the order fragment up by its class-name tag and keeps it; if it is not added yet
     * nothing is refreshed and the lookup is tried again on the next call.
     */
    private void reflushOrderData() {
        if (orderFragment == null) {
            orderFragment = (FragmentSuperOrder) getSupportFragmentManager().findFragmentByTag(FragmentSuperOrder.class.getName());
        }
        if (orderFragment != null) {
            orderFragment.reflushCurrentData();
        }
    }

    /**
     * Same lookup as reflushOrderData, handing the broadcast intent to the fragment so it can
     * refresh a single order.
     */
    private void refreshOneOrder(Intent data) {
        if (orderFragment == null) {
            orderFragment = (FragmentSuperOrder) getSupportFragmentManager().findFragmentByTag(FragmentSuperOrder.class.getName());
        }
        if (orderFragment != null) {
            orderFragment.reflushCurrentOrder(data);
        }
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        ViewCompat.setScaleX(cartRadio, value);
        ViewCompat.setScaleY(cartRadio, value);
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


    /**
     * Sums buyCount of entries not marked unused; zero hides the badge and anything above 99 shows
     * "99+".
     */
    public void setMgCount(ArrayList<SubCartBean> carts) {
        int count = 0;
        for (int i = 0; i < carts.size(); i++) {
            if (!carts.get(i).isUnUsed()) {
                count += carts.get(i).getBuyCount();
            }
        }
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
     * The first call checks stock through checkCartStatus; later calls recount the badge at once
     * and ask the cart fragment, if present, to reload its list.
     */
    public void reflushCartCount() {

        if (cartFragment == null) {
            cartFragment = (FragmentSuperCart) getSupportFragmentManager().findFragmentByTag(FragmentSuperCart.class.getName());
        }
        ArrayList<SubCartBean> carts = DbUtils.getCart();
        if (firstLoad) {
            firstLoad = false;
            checkCartStatus(carts);
        } else {
            setMgCount(carts);
            if (cartFragment != null) {
                cartFragment.getCarts();
            }
        }
    }

    private void checkCartStatus(ArrayList<SubCartBean> carts) {

        // Without the bean it requests it again with a callback that keeps this cart list, shows a
        // failure toast and returns, leaving the status check to that callback.
        if (cczxidBean == null) {
            SupermarketDataUtil.getCczcid(this, new MarketCczxListCallback(this, carts));
            ToastUtils.getInstance().showToast(this, "仓储中心数据获取失败");
            return;
        }
        checkGoodsStatus(carts);
    }

    /**
     * Requires cczxidBean to be set. SKU ids are joined with commas, so skus 11, 12 and 13 give
     * "11,12,13" and an empty cart gives an empty string; the response goes to
     * MarketCartStatusResponseListener with the same list.
     */
    final void checkGoodsStatus(ArrayList<SubCartBean> carts) {

        StringBuffer ids = new StringBuffer();

        for (int i = 0; i < carts.size(); i++) {
            ids.append(carts.get(i).getSkuId());
            if (i < carts.size() - 1) {
                ids.append(",");
            }
        }

        MyHashMap maps = new MyHashMap();
        maps.put("skuIds", ids.toString());
        maps.put("cczxId", cczxidBean.getCczxID());

        HttpRequest request = new HttpRequest(new MarketCartStatusResponseListener(this, carts));
        request.GET(HttpConfig.smHttp(), "supermarket/goodsAPP/getGoodsStatus?" + maps.toString(), true, new String[0]);
    }

    /**
     * Forwards the product to the cart fragment, looking it up by tag if needed; nothing happens
     * when no cart fragment exists.
     */
    public void getGuige(ProductBean gg) {
        if (cartFragment == null) {
            cartFragment = (FragmentSuperCart) getSupportFragmentManager().findFragmentByTag(FragmentSuperCart.class.getName());
        }
        if (cartFragment != null) {
            cartFragment.getGuigeb(gg);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is stored; if dip2px turns 8dp into 16px, a press at x 200 stores 184.
        // The event is always passed to super, so touch handling is unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // remember the touch point as the start of the add-to-cart animation
            touchPosition[0] = (int) event.getX() - ViewUtils.dip2px(this, 8.0F);
            touchPosition[1] = (int) event.getY() - ViewUtils.dip2px(this, 8.0F);
        }

        return super.dispatchTouchEvent(event);
    }

}
