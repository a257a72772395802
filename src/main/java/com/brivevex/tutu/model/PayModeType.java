/*
 * Serializable description of one payment option: an int payType code, a cation label and a
 * targetUrl string. It stores them as given and makes no request itself.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A payment mode offered for an order; cation is its label, targetUrl the endpoint that
 * creates the payment.
 */
public class PayModeType implements Serializable {

    private int payType;
    private String cation;
    /**
     * Not checked as a URL here.
     */
    private String targetUrl;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCation() {
        return cation;
    }

    public void setCation(String cation) {
        this.cation = cation;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
