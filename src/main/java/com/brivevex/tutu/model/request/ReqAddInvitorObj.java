/*
 * Sends a single code string; the same field carries either kind of value named above, with no
 * check here.
 */
package com.brivevex.tutu.model.request;

/**
 * 录入邀请人 (分享者) 的邀请码 / 手机号
 */
public class ReqAddInvitorObj extends ReqObj {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
