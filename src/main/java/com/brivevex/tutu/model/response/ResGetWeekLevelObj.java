/*
 * Wraps a single integer level from a server answer; it stays 0 when the answer omits it, and
 * nothing here checks its range.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 店铺一周的评分等级 (0..5)
 */
public class ResGetWeekLevelObj implements Serializable {

    private int orderLevel;

    public int getOrderLevel() {
        return orderLevel;
    }

    public void setOrderLevel(int orderLevel) {
        this.orderLevel = orderLevel;
    }
}
