/*
 * Collects the parts of one phone number order as plain fields, two of them beans from the
 * phonecharge package. Each setter replaces its field and nothing checks that the order is
 * complete, so any field may still be null when it is read. Because the object is Serializable,
 * everything it holds goes along when it is written out.
 */
package com.brivevex.tutu.model.response;

import com.brivevex.tutu.phonecharge.ui.bean.MobileStoreBean;
import com.brivevex.tutu.phonecharge.ui.bean.NumberPhoneBean;

import java.io.Serializable;

/**
 * A phone number order being put together over the purchase steps (area, number, store and plan,
 * buyer info) and handed to the confirm screen as a Serializable extra.
 */
public class ResMobileBeOrderObj implements Serializable {

    private String pname;// 省份
    private String cname;// 城市
    /**
     * Held by reference. Since the whole object is Serializable, NumberPhoneBean and
     * MobileStoreBean must also be serializable, or writing it out fails with
     * NotSerializableException.
     */
    private NumberPhoneBean numberPhoneBean;
    private MobileStoreBean msBean;// 直营店
    private String tcDisc;// 套餐说明
    private String name;// 购买人姓名
    private String pno;// 身份证号
    /**
     * Several photo addresses share this one string; split it on commas to get each one.
     */
    private String imgUrl;// 证件照片, comma separated

    /**
     * Every field starts null.
     */
    public ResMobileBeOrderObj() {
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public NumberPhoneBean getNumberPhoneBean() {
        return numberPhoneBean;
    }

    public void setNumberPhoneBean(NumberPhoneBean numberPhoneBean) {
        this.numberPhoneBean = numberPhoneBean;
    }

    public MobileStoreBean getMsBean() {
        return msBean;
    }

    public void setMsBean(MobileStoreBean msBean) {
        this.msBean = msBean;
    }

    public String getTcDisc() {
        return tcDisc;
    }

    public void setTcDisc(String tcDisc) {
        this.tcDisc = tcDisc;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
