/*
 * Four strings sent together for authentication: the name, the ID number, the photo and the
 * result.
 */
package com.brivevex.tutu.model.request;

/**
 * 身份认证提交 (扫描身份证 + 人脸)
 */
public class ReqPersonScanAuthObj extends ReqObj {

    private String name;
    private String pno;//身份证号
    /**
     * A String, so the photo is sent in whatever form it was passed in.
     */
    private String pnoImg;//身份证照片
    /**
     * A String, not a flag, so the result is passed exactly as set.
     */
    private String authStatus;//认证结果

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

    public String getPnoImg() {
        return pnoImg;
    }

    public void setPnoImg(String pnoImg) {
        this.pnoImg = pnoImg;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
