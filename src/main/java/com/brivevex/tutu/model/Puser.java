/*
 * Serializable author record of id, nickname, head image and an int user type, with plain
 * accessors. The head image field and its accessors are spelled headimg in lowercase, unlike
 * headImg in MyUser.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * The author of a dynamic comment.
 */
public class Puser implements Serializable {

    private long dmId;
    private String nickname;
    private String headimg;
    private int userType;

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

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
