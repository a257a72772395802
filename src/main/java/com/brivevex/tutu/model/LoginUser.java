/*
 * Serializable bundle of the signed-in user, its token string, the AliOSS object and an int user
 * type. All are plain fields with accessors. userType is stored apart from the nested User, and
 * nothing here keeps the two in step.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * The signed-in user as returned by login/register: the user, the push/session token and the
 * Aliyun OSS credentials. Cached by FragmentBase/ActivityBase.
 */
public class LoginUser implements Serializable {

    private User user;
    private String tokenID;
    private AliOSS aliOos;
    private int userType;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public AliOSS getAliOos() {
        return aliOos;
    }

    public void setAliOos(AliOSS aliOos) {
        this.aliOos = aliOos;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
