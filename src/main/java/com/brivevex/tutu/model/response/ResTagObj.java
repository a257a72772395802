/*
 * Wraps one label string from the server with a getter and a setter; the value stays null when the
 * answer omits it.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 点评标签 (v1.0/apppraisal/getAppraisalLabel): keyValue is the label text offered to the user.
 */
public class ResTagObj implements Serializable {

    private String keyValue;

    public ResTagObj() {
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
