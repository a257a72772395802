/*
 * Carries one keyword in searchName, which is null until set and returned unchanged.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A saved search keyword.
 */
public class SearchHistory implements Serializable {

    private String searchName;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
