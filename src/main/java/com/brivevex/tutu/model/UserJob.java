/*
 * Serializable record of one job application, holding its industry category, apply time, id, two
 * status ints and an image string. It has plain accessors with no checks.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

public class UserJob implements Serializable {

    private IndustryCatergory category;
    private long applyTime;
    private long dmId;
    private int status;
    /**
     * applyStatus is kept apart from status, and no range is enforced on it; any int is stored as
     * given.
     */
    private int applyStatus;//招聘岗位申请状态
    /**
     * Stored as given. Null until set.
     */
    private String jobImg;//图片

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public IndustryCatergory getCategory() {
        return category;
    }

    public void setCategory(IndustryCatergory category) {
        this.category = category;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getJobImg() {
        return jobImg;
    }

    public void setJobImg(String jobImg) {
        this.jobImg = jobImg;
    }
}
