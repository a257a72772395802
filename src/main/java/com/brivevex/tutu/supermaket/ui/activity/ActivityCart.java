/*
 * Shopping-cart screen that hosts FragmentSuperCart and reloads it when cart-data or login
 * broadcasts arrive. The base onCreate registers the broadcast receiver first. This onCreate then
 * sets the layout, adds the fragment, sets the title, and requests a CczxidBean only when the
 * cache has none. The fragment is found by its class-name tag and kept in cartFragment once found.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperCart;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.thirdparty.update.UpdateManager;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.wigdet.TitleView;

public class ActivityCart extends ActivityFragmentBase {
    private TitleView titleView;
    private HttpRequest httpClient;
    CczxidBean cczxidBean;
    private FragmentSuperCart cartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = new HttpRequest(this);
        AppUtils.setNotifyColor(this, R.color.title_color_green_sm);
        setContentView(R.layout.activity_supermarket_cart);
        registerActionReceiver();
        // A null cache entry means the bean is not available yet, so getCczcid is asked to supply
        // it through CartCczxCallback.
        cczxidBean = (CczxidBean) CacheManager.sharedInstance().get(getResources().getString(R.string.sql_supermarket_cczxid_bean));
        if (cczxidBean == null) {
            SupermarketDataUtil.getCczcid(this, new CartCczxCallback(this));
        }
    }

    @Override
    public int toContainerId() {
        return R.id.activityMainContainer;
    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        // A refresh happens only when the "from" extra names some other sender; a missing or empty
        // extra, or this class's own name, causes no reload.
        if (intent.getAction().equals("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA")) {
            String from = intent.getStringExtra(getResources().getString(R.string.intent_key_from));
            if (!TextUtils.isEmpty(from) && !from.equals(ActivityCart.class.getName().toString())) {
                reflushCartCount();
            }
        } else if (intent.getAction().equals("BROADCAST_ACTION_LOGIN_SUCCESS_BACK")) {
            // A successful login always reloads the cart.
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
        // Runs on every start, so coming back to this screen repeats the call.
        UpdateManager.getInstance().update(this);
    }


    protected void registerActionReceiver() {
        // Called after setContentView so the layout is present. buildActionFilter has to run after
        // setTitle because it uses titleView.
        addFragment(FragmentSuperCart.class);
        titleView = AppUtils.setTitle(this, R.color.title_color_green, R.color.white, getResources().getString(R.string.supermarket_title_cart));
        buildActionFilter();
    }

    private void buildActionFilter() {
        titleView.setBackFinish();
    }

    public void reflushCartCount() {
        // Looked up once by the class-name tag and then reused on later calls.
        if (cartFragment == null) {
            cartFragment = (FragmentSuperCart) getSupportFragmentManager().findFragmentByTag(FragmentSuperCart.class.getName());
        }
        cartFragment.getCarts();
    }

    public void getGuige(ProductBean product) {
        if (cartFragment == null) {
            cartFragment = (FragmentSuperCart) getSupportFragmentManager().findFragmentByTag(FragmentSuperCart.class.getName());
        }
        // If no fragment with that tag is found yet, the product is ignored.
        if (cartFragment != null) {
            cartFragment.getGuigeb(product);
        }
    }
}
