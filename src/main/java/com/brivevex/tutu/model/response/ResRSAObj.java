/*
 * Two strings from a payment order answer, kept with plain accessors exactly as received.
 * dataContent is opaque here; this class never decrypts or checks it.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 宝付下单 (v1.0/onlinePay/toPayUI, toPayNextUI): the merchant trade number and the RSA encrypted
 * order data handed on to the payment SDK. No screen of the app reads it yet.
 */
public class ResRSAObj implements Serializable {

    /**
     * Identifies the order, and is null when the answer does not include it.
     */
    private String tradeNo;
    private String dataContent;// RSA 加密后的订单数据

    public ResRSAObj() {
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getDataContent() {
        return dataContent;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }
}
