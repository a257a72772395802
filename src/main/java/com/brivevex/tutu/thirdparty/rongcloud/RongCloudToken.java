/*
 * An immutable pair of strings, each set once in the constructor; the getters return them exactly
 * as given, nulls included, and nothing checks that they match.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

/**
 * A RongCloud IM token together with the user it was issued for, as cached locally between
 * service starts (utils.AppUtils save/getRongCloudToken).
 */
public class RongCloudToken {

    private final String userId;
    private final String tokenId;

    /**
     * Takes the user first and the token second.
     */
    public RongCloudToken(String userId, String tokenId) {
        this.userId = userId;
        this.tokenId = tokenId;
    }

    public String getUserID() {
        return userId;
    }

    public String getTokenID() {
        return tokenId;
    }
}
