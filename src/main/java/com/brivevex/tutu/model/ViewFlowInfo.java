/*
 * Bean for one banner item; the empty constructor and the setters let it be built and filled field
 * by field.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * One home banner: the image to show and where a tap leads (an http/https URL opens the
 * browser; other values are ignored by the banner listeners).
 */
public class ViewFlowInfo implements Serializable {

    private String imgUrl;
    /**
     * Free text read by the tap handlers; nothing here checks its scheme or format.
     */
    private String skipMethod;

    public ViewFlowInfo() {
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
}
