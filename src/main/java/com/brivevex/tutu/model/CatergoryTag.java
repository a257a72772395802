/*
 * Serializable holder of one tag name, which is null until setName is called; nothing checks its
 * content.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A service tag inside an industry category.
 */
public class CatergoryTag implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
