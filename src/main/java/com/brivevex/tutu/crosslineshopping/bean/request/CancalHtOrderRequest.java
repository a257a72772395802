/*
 * Carries only an order id as a String; FragmentOrderDetail reuses it for loading, cancelling and
 * confirming an order.
 */
package com.brivevex.tutu.crosslineshopping.bean.request;

import com.brivevex.tutu.model.request.ReqObj;

/**
 * 海淘订单id (取消订单 / 确认收货)
 */
public class CancalHtOrderRequest extends ReqObj {

    private String htOrderId;

    public String getHtOrderId() {
        return htOrderId;
    }

    public void setHtOrderId(String htOrderId) {
        this.htOrderId = htOrderId;
    }
}
