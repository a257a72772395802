/*
 * Holds one complaint type choice from a server answer, with plain accessors and no logic. It is
 * Serializable, so it can travel in intent extras or bundles.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 投诉类型选项: id is sent back as complainType, value is the text shown.
 */
public class ResCompTypeObj implements Serializable {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
