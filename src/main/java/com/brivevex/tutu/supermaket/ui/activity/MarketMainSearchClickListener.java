/*
 * Opens ActivitySMSearch, started from the tab listener's market activity, when the main tab's
 * search icon is clicked.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import com.brivevex.tutu.utils.ActivityNavigator;

class MarketMainSearchClickListener implements android.view.View.OnClickListener {
    final MarketTabCheckListener tab;

    MarketMainSearchClickListener(MarketTabCheckListener tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        //跳转到搜索页
        ActivityNavigator.gotoActivity(tab.market, ActivitySMSearch.class);
    }
}
