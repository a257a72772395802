/*
 * Serializable pair of long counters for one dynamic that change only through their setters, so a
 * caller must read a count, adjust it and set it back.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * Praise and comment counters of a dynamic; screens change them locally after a (un)praise
 * or comment.
 */
public class DynamicCount implements Serializable {

    /**
     * Nothing here keeps a count from going below 0; the caller decides the value that gets
     * stored.
     */
    private long praiseCount;
    private long commentCount;

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }
}
