/*
 * Serializable bean that holds five string settings sent by the server. The no-argument
 * constructor and the getter and setter pairs let a JSON mapper fill it by key. Serializable lets
 * it travel in an Intent or Bundle.
 */
package com.brivevex.tutu.thirdparty.alipay.utils;

import java.io.Serializable;

/**
 * Alipay signing parameters sent by the server (v1.0/config/getPayParameter); field names follow
 * the server's JSON keys.
 */
public class AlipayParam implements Serializable {

    /**
     * 支付结果异步通知地址
     */
    private String callback;
    /**
     * 合作者身份ID
     */
    private String default_partner;
    /**
     * 收款支付宝账号
     */
    private String default_seller;
    /**
     * 商户私钥
     */
    private String private_key;
    /**
     * 支付宝公钥
     */
    private String public_key;

    /**
     * Public and argument-free, so reflection-based JSON mapping can create the object before
     * calling the setters.
     */
    public AlipayParam() {
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getDefault_partner() {
        return default_partner;
    }

    public void setDefault_partner(String default_partner) {
        this.default_partner = default_partner;
    }

    public String getDefault_seller() {
        return default_seller;
    }

    public void setDefault_seller(String default_seller) {
        this.default_seller = default_seller;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public void setPrivate_key(String private_key) {
        this.private_key = private_key;
    }

    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }
}
