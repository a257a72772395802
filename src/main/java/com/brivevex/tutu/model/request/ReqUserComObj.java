/*
 * Carries one review submission as plain string fields on top of ReqObj. Each setter stores its
 * argument as given and each getter returns it unchanged, so nothing is checked, trimmed or
 * defaulted here.
 */
package com.brivevex.tutu.model.request;

/**
 * 提交用户点评 (v1.0/apppraisal/subAppraisal): who comments on which order of which seller, the
 * star level, the chosen labels (comma separated) and an optional text.
 */
public class ReqUserComObj extends ReqObj {

    private String userCode;
    private String userName;
    private String orderId;
    private String sellerId;
    /**
     * The star count is held as a string, so it reaches the request in whatever text the caller
     * set, for example "5", with no range check.
     */
    private String orderLevel;// 评分星级
    private String orderLabel;// 标签, null when none was chosen
    /**
     * May stay null when the user writes nothing; nothing here turns null into an empty string.
     */
    private String message;// 文字评论

    /**
     * Leaves every field null until its setter is called.
     */
    public ReqUserComObj() {
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getOrderLevel() {
        return orderLevel;
    }

    public void setOrderLevel(String orderLevel) {
        this.orderLevel = orderLevel;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
