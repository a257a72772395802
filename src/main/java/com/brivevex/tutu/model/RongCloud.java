/*
 * Wraps the single rtoken string; it stays null until setRtoken is called.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * The RongCloud IM token of the user.
 */
public class RongCloud implements Serializable {

    private String rtoken;

    public String getRtoken() {
        return rtoken;
    }

    public void setRtoken(String rtoken) {
        this.rtoken = rtoken;
    }
}
