/*
 * Holds one entry of the order list. init() reads the id, status, count and payment from the JSON
 * object. It then parses the goods lines with fastjson into ChildOrderBean objects, trying the
 * "supermarketGoods" key first and "childOrderBeans" second. The expand flag and the attached
 * adapter are view state that no JSON sets.
 */
package com.brivevex.tutu.supermaket.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.brivevex.tutu.supermaket.ui.adapter.ChildOrderAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One supermarket order of the order list (headOrder/order/getList). isShowAll and adapter are
 * list state kept on the client: whether all goods lines are expanded, and the adapter showing
 * them.
 */
public class OrderBean extends BaseBean {

    /**
     * The order id (dmId) as text, as sent back in the orderId parameters.
     */
    private String orderStringID;
    private int orderStatus;
    private int goodsCount;
    private double paymentPrice;
    /**
     * Initialised so getChildOrderBeans never returns null and init can append directly.
     */
    private ArrayList<ChildOrderBean> childOrderBeans = new ArrayList<>();
    private boolean isShowAll;
    private transient ChildOrderAdapter adapter;

    public String getOrderStringID() {
        return orderStringID;
    }

    public void setOrderStringID(String orderStringID) {
        this.orderStringID = orderStringID;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    /**
     * Never null; empty when the order has no goods lines.
     */
    public ArrayList<ChildOrderBean> getChildOrderBeans() {
        return childOrderBeans;
    }

    public void setChildOrderBeans(ArrayList<ChildOrderBean> childOrderBeans) {
        this.childOrderBeans = childOrderBeans != null ? childOrderBeans : new ArrayList<ChildOrderBean>();
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    @JSONField(serialize = false)
    public ChildOrderAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ChildOrderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The goods lines come in "supermarketGoods" (as in the order detail) or "childOrderBeans".
     */
    @Override
    protected void init(JSONObject jo) throws JSONException {
        // Takes "orderStringID" when that key is present, and otherwise the "dmId" value read as
        // text.
        setOrderStringID(jo.optString("orderStringID", jo.optString("dmId")));
        setOrderStatus(jo.optInt("orderStatus"));
        setGoodsCount(jo.optInt("goodsCount"));
        setPaymentPrice(jo.optDouble("paymentPrice", 0));
        String goods = jo.optString("supermarketGoods");
        // optString gives "" for a missing key and the text "null" for an explicit JSON null, so
        // both fall through to the second key.
        if (TextUtils.isEmpty(goods) || "null".equals(goods)) {
            goods = jo.optString("childOrderBeans");
        }
        // Only array text is parsed. An object or plain value under either key leaves the list
        // empty.
        if (!TextUtils.isEmpty(goods) && goods.startsWith("[")) {
            List<ChildOrderBean> list = JSON.parseArray(goods, ChildOrderBean.class);
            if (list != null) {
                // Appends to the existing list, so one init call on a new instance yields exactly
                // the parsed lines.
                childOrderBeans.addAll(list);
            }
        }
    }
}
