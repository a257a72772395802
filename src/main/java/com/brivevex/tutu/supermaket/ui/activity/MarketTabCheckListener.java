/*
 * Drives the supermarket's bottom tabs. On each change it clears the title bar's right icon and
 * click handlers, then records currentTabId for the chosen tab and switches fragments with
 * switchTo. It then sets that tab's title and either a search icon or the order-filter arrow. The
 * order tab needs a login; without one, the previous tab is checked again and a login dialog is
 * shown. The search and order click listeners reach the activity through this listener's market
 * field.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.RadioGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperCart;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperCategory;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperMain;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperOrder;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class MarketTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ActivitySuperMarket market;

    MarketTabCheckListener(ActivitySuperMarket market) {
        this.market = market;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Resetting first stops the previous tab's search icon or order title click from carrying
        // over to the new tab.
        market.titleView.setRightIconVisible(false);
        market.titleView.setRightClickListener(null);
        market.titleView.setTitleOnClickListener(null);
        switch (checkedId) {
            case R.id.radio_main:
                market.currentTabId = R.id.radio_main;
                market.switchTo(FragmentSuperMain.class);
                market.titleView.setTitle(market.getResources().getString(R.string.supermarket_title_home), null);
                // Clears any drawable, such as the order tab's arrow, left on the shared title
                // view.
                market.titleView.getTitle().setCompoundDrawables(null, null, null, null);
                market.titleView.setRightIconVisible(true);
                market.titleView.setRight(R.drawable.super_market_search_icon, new MarketMainSearchClickListener(this));
                break;
            case R.id.radio_category:
                market.currentTabId = R.id.radio_category;
                market.switchTo(FragmentSuperCategory.class);
                market.titleView.setTitle(market.getResources().getString(R.string.supermarket_title_category), null);
                market.titleView.getTitle().setCompoundDrawables(null, null, null, null);
                market.titleView.setRight(R.drawable.super_market_search_icon, new MarketCategorySearchClickListener(this));
                break;
            case R.id.radio_cart:
                market.currentTabId = R.id.radio_cart;
                market.switchTo(FragmentSuperCart.class);
                market.titleView.setTitle(market.getResources().getString(R.string.supermarket_title_cart), null);
                market.titleView.getTitle().setCompoundDrawables(null, null, null, null);
                break;
            case R.id.radio_order:
                if (!LoginUtils.isLogin()) {
                    // keep the previous tab checked until the user has logged in
                    market.tabGroup.check(market.currentTabId);
                    SupermarketDataUtil.showLoginDialog(market, "", 100);
                    // tabGroup.check re-enters this listener with the previous id, which rebuilds
                    // that tab; returning here skips the order setup, and currentTabId stays on
                    // the old tab.
                    return;
                }
                market.currentTabId = R.id.radio_order;
                market.switchTo(FragmentSuperOrder.class);
                market.titleView.setTitle(market.getResources().getString(R.string.supermarket_title_order), new MarketOrderClickListener(this));
                Drawable drawable = market.getResources().getDrawable(R.drawable.super_market_order_right_icon);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
                // minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                market.titleView.getTitle().setCompoundDrawables(null, null, drawable, null);
                market.titleView.getTitle().setCompoundDrawablePadding(ViewUtils.dip2px(market,5));
                break;
        }
    }
}
