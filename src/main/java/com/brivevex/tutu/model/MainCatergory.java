/*
 * Serializable description of one home page tile: id, name, image URL, a skipMethod string, an
 * open flag and a sort key. It only holds what it is given. Any interpretation of skipMethod,
 * including splitting a combined value, happens outside this class.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A home page category tile. isOpen 1 means the category can be entered; skipMethod names where a
 * tap leads (e.g. "AutomobileInsurance", or "haitao<<<url" for the haitao entry). Kept in
 * CacheManager2, so it is Serializable.
 */
public class MainCatergory implements Serializable {

    private long categoryId;
    private String name;
    private String imgUrl;
    private String skipMethod;
    /**
     * Kept as an int, not a boolean. Only 1 is documented, so callers should test for equality
     * with 1.
     */
    private int isOpen;// 1 开放
    /**
     * Only stored. This class never orders tiles by it, so a list must be sorted by whoever holds
     * it.
     */
    private int sort;

    public MainCatergory() {
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipMethod() {
        return skipMethod;
    }

    public void setSkipMethod(String skipMethod) {
        this.skipMethod = skipMethod;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
