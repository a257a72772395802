/*
 * Serializable holder for one appraisal entry; the four fields are set and read only through plain
 * accessors, with no validation, so the strings start as null and msgDate as 0.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * One appraisal (comment) message shown in a store's comment list.
 */
public class AppraisalMsgs implements Serializable {

    private String userName;
    private String imgs;// 评价人头像
    private String message;
    /**
     * Kept as a raw long, so whatever time unit the sender uses passes through unchanged.
     */
    private long msgDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }
}
