/*
 * Serializable name and phone number pair; both Strings are null until set and pass through
 * unchanged.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A phone book entry of the local contacts (read by ContactUtils).
 */
public class Contact implements Serializable {

    private String name;
    /**
     * Kept as a String, so spaces, dashes or a leading plus in the number stay as entered.
     */
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
