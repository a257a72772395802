/*
 * Holds the ids as one string, so the caller must join them; nothing here splits or checks them.
 */
package com.brivevex.tutu.model.request;

/**
 * 商品查补: goodsId holds comma separated goods ids
 */
public class ReqGoodsIdObj extends ReqObj {

    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
