/*
 * Request body for filing a complaint against a store. Every value is a String and is filled
 * through setters, since only the implicit no-arg constructor exists. No setter validates or trims
 * its input, so null or empty strings pass through unchanged. Each field has exactly one setter
 * and one getter, with the setters grouped before the getters.
 */
package com.brivevex.tutu.model.request;

/**
 * 申请投诉
 */
public class ReqCompObj extends ReqObj {

    /**
     * None of these fields is derived from another; userId, storeId and storeName must each be set
     * separately.
     */
    private String userId;
    private String storeId;
    private String storeName;
    private String complainType;
    private String complaintContent;
    private String registePhone;
    private String detailsComplaints;
    /**
     * Holds a single String value, stored exactly as passed to its setter.
     */
    private String complaintImage;


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public void setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
    }

    public void setRegistePhone(String registePhone) {
        this.registePhone = registePhone;
    }

    public void setDetailsComplaints(String detailsComplaints) {
        this.detailsComplaints = detailsComplaints;
    }

    public void setComplaintImage(String complaintImage) {
        this.complaintImage = complaintImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getComplainType() {
        return complainType;
    }

    public String getComplaintContent() {
        return complaintContent;
    }

    public String getRegistePhone() {
        return registePhone;
    }

    public String getDetailsComplaints() {
        return detailsComplaints;
    }

    public String getComplaintImage() {
        return complaintImage;
    }
}
