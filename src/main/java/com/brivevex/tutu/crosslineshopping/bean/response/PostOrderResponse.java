/*
 * Serializable holder for a single string field, dmId, with a plain getter and setter.
 */
package com.brivevex.tutu.crosslineshopping.bean.response;

import java.io.Serializable;

public class PostOrderResponse implements Serializable {
   private String dmId;

    public String getDmId() {
        return dmId;
    }

    public void setDmId(String dmId) {
        this.dmId = dmId;
    }
}
