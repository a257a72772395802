/*
 * Serializable holder of one tag name string, set and read through its accessor pair with no
 * checks.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A hot search keyword.
 */
public class HotSearchTag implements Serializable {

    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
