/*
 * Response model for a personal authentication query, with an int flag isAuthen and the
 * UserPersonAuthInfo details. Each has a getter and setter, and the details stay null until set.
 */
package com.brivevex.tutu.model.response;

import com.brivevex.tutu.model.UserPersonAuthInfo;

import java.io.Serializable;

public class ResPersonAuthInfoObj  implements Serializable{
    private int isAuthen;
    private UserPersonAuthInfo authen;

    public int getIsAuthen() {
        return isAuthen;
    }

    public void setIsAuthen(int isAuthen) {
        this.isAuthen = isAuthen;
    }

    public UserPersonAuthInfo getAuthen() {
        return authen;
    }

    public void setAuthen(UserPersonAuthInfo authen) {
        this.authen = authen;
    }
}
