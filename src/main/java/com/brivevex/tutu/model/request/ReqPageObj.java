/*
 * Request carrying a page index as a String, so callers convert the number before setting it.
 */
package com.brivevex.tutu.model.request;

public class ReqPageObj extends ReqObj {

    private String pageIndex;

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String  pageIndex) {
        this.pageIndex = pageIndex;
    }
}
