/*
 * Serializable wrapper around a list of CatergoryTag. The getter returns the stored list reference
 * itself, so a caller that changes that list also changes this object.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;
import java.util.List;

/**
 * An industry category of a user/seller with its service tags.
 */
public class IndustryCatergory implements Serializable {

    private List<CatergoryTag> categoryList;

    public List<CatergoryTag> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CatergoryTag> categoryList) {
        this.categoryList = categoryList;
    }
}
