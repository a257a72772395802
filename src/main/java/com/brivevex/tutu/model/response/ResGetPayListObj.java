/*
 * Response model wrapping the list of available payment modes as PayModeType entries. The list is
 * null until set.
 */
package com.brivevex.tutu.model.response;

import com.brivevex.tutu.model.PayModeType;

import java.io.Serializable;
import java.util.List;

public class ResGetPayListObj implements Serializable{
    private List<PayModeType> list;

    public List<PayModeType> getList() {
        return list;
    }

    public void setList(List<PayModeType> list) {
        this.list = list;
    }
}
