/*
 * Serializable container of three related objects, each set and read as a whole through plain
 * accessors.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * Payload of a dynamic notification: the dynamic, the comment (if any) and who acted.
 */
public class DynamicData implements Serializable {

    private UserDynamic userDynamic;
    /**
     * Each of the three may be null until it is set, so callers reading comment or user must check
     * first.
     */
    private Comments comment;
    private User user;

    public UserDynamic getUserDynamic() {
        return userDynamic;
    }

    public void setUserDynamic(UserDynamic userDynamic) {
        this.userDynamic = userDynamic;
    }

    public Comments getComment() {
        return comment;
    }

    public void setComment(Comments comment) {
        this.comment = comment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
