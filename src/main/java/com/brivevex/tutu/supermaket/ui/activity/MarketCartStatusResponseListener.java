/*
 * Applies the server's status reply to the supermarket cart list. Each SubCartBean is flagged
 * unused when its status is not 1, given the out-of-stock message and written back with
 * DbUtils.updateCart. Items are paired with statuses by index, so the reply order must match list.
 * Afterwards it updates the activity's message count from list and has the cart fragment, if it
 * exists, reload its carts.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.BaseBean;
import com.brivevex.tutu.supermaket.model.CartResultStatus;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.utils.DbUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

class MarketCartStatusResponseListener implements HttpRequester.RequestCallback {
    final ActivitySuperMarket market;
    final ArrayList list;

    MarketCartStatusResponseListener(ActivitySuperMarket market, ArrayList list) {
        this.market = market;
        this.list = list;
    }

    @Override
    public void onRequestSuccess(String classname, ResObj resObj, boolean isDefault) {
        if (resObj.getData() != null && !JSON.toJSONString(resObj.getData()).equals("[]")) {
            ArrayList<CartResultStatus> ms = BaseBean.setObjectList(CartResultStatus.class, "{\"list\":" + JSON.toJSONString(resObj.getData()) + "}").getModelList();
            if (ms != null) {
                // The loop stops at the shorter list, so with 3 statuses and 5 cart items the last
                // 2 items keep their previous flags and are not saved.
                for (int i = 0; i < ms.size() && i < list.size(); i++) {
                    SubCartBean mcb = (SubCartBean) list.get(i);
                    //已失效
                    mcb.setIsUnUsed(ms.get(i).getStatus() != 1);
                    if (mcb.isUnUsed()) {
                        mcb.setUnUsedMg("商品没有库存！");
                    }
                    DbUtils.updateCart(mcb);
                }
            }
        } else {
            // A null or empty reply marks every item unused with the expired-goods message and
            // saves each one.
            for (int i = 0; i < list.size(); i++) {
                ((SubCartBean) list.get(i)).setIsUnUsed(true);
                if (((SubCartBean) list.get(i)).isUnUsed()) {
                    ((SubCartBean) list.get(i)).setUnUsedMg("商品已失效！");
                }
                DbUtils.updateCart(((SubCartBean) list.get(i)));
            }
        }

        market.setMgCount(list);
        if (market.cartFragment != null) {
            market.cartFragment.getCarts();
        }
    }

    @Override
    public void onRequestError(String classname, int type, String errMessage) {
        Logger.e("FragmentSuperCart", "购物车数据更新失败" + errMessage);
    }
}
