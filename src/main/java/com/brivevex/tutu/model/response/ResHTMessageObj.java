/*
 * One notification message with a title, a body and two timestamps, held in plain fields with
 * accessors only.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 海淘消息通知
 */
public class ResHTMessageObj implements Serializable {

    private String title;
    private String content;
    /**
     * sendTime and crtime are separate longs. Nothing here links them or fixes their unit, so a
     * screen must choose which one to show.
     */
    private long sendTime;//发送时间
    private long crtime;//创建时间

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

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }
}
