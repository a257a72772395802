/*
 * Sends one seller id string, which is null until setSellerId is called.
 */
package com.brivevex.tutu.model.request;

/**
 * 按商家查询 (点评等级 / 标签)
 */
public class ReqDmidObj extends ReqObj {

    private String sellerId;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
