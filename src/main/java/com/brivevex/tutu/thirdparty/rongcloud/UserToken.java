/*
 * Plain holder pairing a RongCloud user id with its token.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

public class UserToken {
    // token
    private String tokenId;

    // user id
    private String userId;


    public UserToken()
    {
    }

    /**
     * Takes the user id first and the token second, the reverse of the field order.
     */
    public UserToken(String newUser, String newToken)
    {
        this.userId = newUser;
        this.tokenId = newToken;
    }

    public String getUserID() {
        return this.userId;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public String getTokenID() {
        return this.tokenId;
    }

    public void setTokenID(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public String toString() {
        // Returns Object's default form of class name and hash, not the id or token.
        return super.toString();
    }
}
