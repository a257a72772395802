/*
 * Serializable paging pair of total count and page size. For example, count 45 with pageSize 20
 * means 3 pages. That division is left to callers, who must guard against a pageSize of 0.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * Paging info of a list response.
 */
public class Page implements Serializable {

    private int count;// 总条数
    private int pageSize;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
