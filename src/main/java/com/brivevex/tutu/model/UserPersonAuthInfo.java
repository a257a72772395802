/*
 * Carries the real-name application state together with the name and ID number given. All four
 * fields pass straight through the setters.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * Result of the user's real-name authentication. applyStatus is -1 when never applied.
 */
public class UserPersonAuthInfo implements Serializable {

    /**
     * A primitive int, so an absent value reads as 0, not -1. Only a value actually set to -1
     * marks the never-applied case.
     */
    private int applyStatus;
    private String applyReviewContont;// 审核失败原因
    private String name;
    private String pno;// 身份证号

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyReviewContont() {
        return applyReviewContont;
    }

    public void setApplyReviewContont(String applyReviewContont) {
        this.applyReviewContont = applyReviewContont;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }
}
