/*
 * Opens ActivitySMSearch from the supermarket activity when its search control is clicked.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import com.brivevex.tutu.utils.ActivityNavigator;

class MarketSearchClickListener implements android.view.View.OnClickListener {
    final ActivitySuperMarket market;

    MarketSearchClickListener(ActivitySuperMarket market) {
        this.market = market;
    }

    @Override
    public void onClick(View v) {
        //跳转到搜索页
        ActivityNavigator.gotoActivity(market, ActivitySMSearch.class);
    }
}
