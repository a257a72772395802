/*
 * Waits for the cczxidBean lookup. Only when a bean arrives does it have ActivitySuperMarket check
 * the status of the captured goods list. Unlike MarketCczxCallback, it does not store the bean on
 * the activity.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

import java.util.ArrayList;

class MarketCczxListCallback implements SupermarketDataUtil.CczxidCallback {
    final ActivitySuperMarket market;
    final ArrayList list;

    MarketCczxListCallback(ActivitySuperMarket market, ArrayList list) {
        this.market = market;
        this.list = list;
    }

    @Override
    public void getCczcidback(CczxidBean cczxidBean) {
        if (cczxidBean != null) {
            //验证商品可用性
            market.checkGoodsStatus(list);
        }
    }
}
