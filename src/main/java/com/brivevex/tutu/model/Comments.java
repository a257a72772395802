/*
 * Serializable comment record holding its text, time and the two users involved, read and written
 * through plain accessors with no checks.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A comment on a dynamic: puser wrote it, buser (may be null) is the one replied to.
 */
public class Comments implements Serializable {

    private long dmId;
    private String content;
    /**
     * A primitive long, so a time that was never set reads 0.
     */
    private long crtime;
    private Puser puser;
    /**
     * Both user references start as null and this class sets neither, so code must check each one
     * before reading its nickname or id.
     */
    private Buser buser;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public Puser getPuser() {
        return puser;
    }

    public void setPuser(Puser puser) {
        this.puser = puser;
    }

    public Buser getBuser() {
        return buser;
    }

    public void setBuser(Buser buser) {
        this.buser = buser;
    }
}
