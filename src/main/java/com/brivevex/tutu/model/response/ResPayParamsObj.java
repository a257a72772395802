/*
 * Response model carrying the parameters needed to start a payment: an order identifier, a
 * signature, the return page and notify addresses, the payer's IP and an entry URL. All of them
 * are strings stored exactly as set, each with a getter and setter.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 支付接口
 */
public class ResPayParamsObj implements Serializable {
   private String orig;//快钱订单的唯一标识符
   /**
    * Passed through unchanged; this class neither signs nor verifies anything.
    */
   private String sign;
   private String returnurl;//支付完成后返回的页面地址
   private String NOTIFYURL;
   private String userRemoteIP;//付款人ip地址
   private String payInUrl;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrig() {
        return orig;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getNOTIFYURL() {
        return NOTIFYURL;
    }

    public void setNOTIFYURL(String NOTIFYURL) {
        this.NOTIFYURL = NOTIFYURL;
    }

    public String getUserRemoteIP() {
        return userRemoteIP;
    }

    public void setUserRemoteIP(String userRemoteIP) {
        this.userRemoteIP = userRemoteIP;
    }

    public String getPayInUrl() {
        return payInUrl;
    }

    public void setPayInUrl(String payInUrl) {
        this.payInUrl = payInUrl;
    }
}
