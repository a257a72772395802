/*
 * Holds the agreement title and body in one Serializable bean. The empty constructor and the
 * setters let it be built blank and filled field by field. The getters return the values exactly
 * as set, and both are null until then.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * 提现服务协议 (v1.0/onlinePay/getPayAgreement): title and text of the agreement. No screen of the
 * app reads it yet.
 */
public class ResPaymentProtocolObj implements Serializable {

    private String title;
    private String content;

    public ResPaymentProtocolObj() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
