/*
 * Serializable id and nickname pair; dmId defaults to 0 and nickname to null until set, and the
 * accessors do no checks.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * The user a dynamic comment replies to (被回复者).
 */
public class Buser implements Serializable {

    private long dmId;
    private String nickname;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
