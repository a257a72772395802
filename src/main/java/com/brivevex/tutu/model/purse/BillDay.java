/*
 * Serializable bill that holds a list of BillDayDetail entries. setList stores the list reference
 * as passed, so it stays null until set.
 */
package com.brivevex.tutu.model.purse;

import java.io.Serializable;
import java.util.List;

/**
 * 回馈收入，消费收入，回馈金额，消费支出该页面两两一对应
 */
public class BillDay extends BillBase implements Serializable {

    private List<BillDayDetail> list;

    public List<BillDayDetail> getList() {
        return list;
    }

    public void setList(List<BillDayDetail> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
