/*
 * Serializable holder for one goods id. Unlike the request classes around it, it does not extend
 * ReqObj.
 */
package com.brivevex.tutu.model.request;

import java.io.Serializable;

/**
 * 购物车确认订单实体
 */
public class ReqGoodIdObj implements Serializable {

    /**
     * Defaults to 0 until it is set.
     */
    private long goodId;

    public long getGoodId() {
        return goodId;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }
}
