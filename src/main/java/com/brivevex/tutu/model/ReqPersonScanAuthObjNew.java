/*
 * Serializable request object, extending ReqObj, that carries the data read from a scanned
 * identity card: name, card number, issuing office, validity and photo. All are strings stored
 * exactly as given. There is no format check on the number or the validity text.
 */
package com.brivevex.tutu.model;

import com.brivevex.tutu.model.request.ReqObj;

import java.io.Serializable;

/**
 * Identity card data read by the ID card scan, sent for person authentication.
 */
public class ReqPersonScanAuthObjNew extends ReqObj implements Serializable {

    private String name;
    private String persno;// 身份证号
    private String office;// 签发机关
    private String validdate;// 有效期
    /**
     * Holds whatever string the caller sets for the photo; no upload or encoding happens here.
     */
    private String pnoImg;// 身份证照片

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersno() {
        return persno;
    }

    public void setPersno(String persno) {
        this.persno = persno;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getValiddate() {
        return validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public String getPnoImg() {
        return pnoImg;
    }

    public void setPnoImg(String pnoImg) {
        this.pnoImg = pnoImg;
    }
}
