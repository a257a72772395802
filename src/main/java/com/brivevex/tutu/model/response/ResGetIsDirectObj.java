/*
 * Response model holding a single int flag, isDirectCamp, with a getter and setter. This class
 * does not define what the flag's values mean.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 获取直营店
 */
public class ResGetIsDirectObj implements Serializable {
    private int isDirectCamp;
    public int getIsDirectCamp() {
        return isDirectCamp;
    }
    public void setIsDirectCamp(int isDirectCamp) {
        this.isDirectCamp = isDirectCamp;
    }
}
