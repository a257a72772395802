/*
 * Opens ActivityOrderStatusSelect for a result when the order tab's title is clicked. It resets
 * defaultStatusIndex to 0 and passes the order fragment's selected position under the
 * intent_key_position key.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperOrder;
import com.brivevex.tutu.utils.ActivityNavigator;

class MarketOrderClickListener implements android.view.View.OnClickListener {
    final MarketTabCheckListener tab;

    MarketOrderClickListener(MarketTabCheckListener tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        //打开筛选页
        if (tab.market.orderFragment == null){
            // Finds the fragment by its class-name tag when the activity holds no reference to it,
            // and keeps it on the activity for later clicks.
            tab.market.orderFragment = (FragmentSuperOrder)tab.market.getSupportFragmentManager().findFragmentByTag(FragmentSuperOrder.class.getName());
        }
        Bundle bundle = new Bundle();
        bundle.putInt(tab.market.getResources().getString(R.string.intent_key_position),tab.market.orderFragment.getSelectedPosition());
        ActivityOrderStatusSelect.defaultStatusIndex = 0;
        ActivityNavigator.gotoActivityForResult(tab.market,ActivityOrderStatusSelect.class,bundle, ActivitySuperMarket.REQUEST_CODE_LOGIN);
    }
}
