/*
 * Response model for one store comment entry. It holds the appraisal messages, creation time,
 * order id, label, rating level, seller id, a weekly level series, tag counts and a user tag.
 * CommentsAdapter reads the first appraisal message, the rating and the user tag of each entry for
 * list rows. For its header it reads the weekly levels and tag counts of the first entry only.
 */
package com.brivevex.tutu.model.response;

import com.brivevex.tutu.model.AppraisalMsgs;

import java.io.Serializable;
import java.util.List;

public class ResCommentInfoObj implements Serializable{
    private List<AppraisalMsgs> appraisalMsgs;
    private long crtime;
    private String orderId;
    private String orderLabel;
    private float orderLevel;
    private String sellerId;
    private List<Integer> mWeekLevel;
    private List<String> mTagCount;
    private String usertag;

    public String getUsertag() {
        return usertag;
    }

    public void setUsertag(String usertag) {
        this.usertag = usertag;
    }

    public List<AppraisalMsgs> getAppraisalMsgs() {
        return appraisalMsgs;
    }
    public void setAppraisalMsgs(List<AppraisalMsgs> appraisalMsgs) {
        this.appraisalMsgs = appraisalMsgs;
    }
    public long getCrtime() {
        return crtime;
    }
    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }

    public float getOrderLevel() {
        return orderLevel;
    }

    /**
     * Takes an int although the field is a float, so this setter can only store whole-number
     * levels. The getter still returns a float, which feeds the rating bar.
     */
    public void setOrderLevel(int orderLevel) {
        this.orderLevel = orderLevel;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public List<Integer> getmWeekLevel() {
        return mWeekLevel;
    }

    public void setmWeekLevel(List<Integer> mWeekLevel) {
        this.mWeekLevel = mWeekLevel;
    }
    public List getmTagCount() {
        return mTagCount;
    }

    public void setmTagCount(List mTagCount) {
        this.mTagCount = mTagCount;
    }
}
