/*
 * Receives the cczxidBean lookup result for ActivitySuperMarket. It stores the result even when it
 * is null, and refreshes the cart count only when a bean arrived.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class MarketCczxCallback implements SupermarketDataUtil.CczxidCallback {
    final ActivitySuperMarket market;

    MarketCczxCallback(ActivitySuperMarket market) {
        this.market = market;
    }

    @Override
    public void getCczcidback(CczxidBean cczxidBean) {
        market.cczxidBean = cczxidBean;
        if (cczxidBean != null) {
            market.reflushCartCount();
        }
    }
}
