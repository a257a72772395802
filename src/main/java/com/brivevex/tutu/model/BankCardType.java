/*
 * Single-field serializable holder; keyValue is null until setKeyValue is called, and nothing here
 * checks its content.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A bank card type offered when adding a card; keyValue is the name shown in the picker.
 */
public class BankCardType implements Serializable {

    private String keyValue;

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
