/*
 * Serializable holder for the fields of one WeChat payment request. Each field has a plain getter
 * and setter. The getDecode variants return null instead of an empty string. WechatPay.fillPayReq
 * uses those variants for appId, partnerId, prepayId and nonceStr, and takes packageValue,
 * timeStamp and sign from the plain getters.
 */
package com.brivevex.tutu.thirdparty.wechat.utils;

import android.text.TextUtils;

import java.io.Serializable;

public class WechatParam implements Serializable
{

    /**
     * Order number, reached through the underscored accessors setOut_trade_no and getOut_trade_no;
     * WechatPay does not copy it into the PayReq.
     */
    private String outTradeNo;

    public void setOut_trade_no(String no)
    {
        outTradeNo = no;
    }

    public String getOut_trade_no()
    {
        return outTradeNo;
    }

    private String appId;

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String id)
    {
        appId = id;
    }

    public String getDecodeAppId()
    {
        return TextUtils.isEmpty(appId) ? null : appId;
    }

    private String partnerId;

    public String getPartnerId()
    {
        return partnerId;
    }

    public void setPartnerId(String partnerId)
    {
        this.partnerId = partnerId;
    }
    
    public String getDecodePartnerId()
    {
        return TextUtils.isEmpty(partnerId) ? null : partnerId;
    }

    private String prepayId;

    public String getPrepayId()
    {
        return prepayId;
    }

    public void setPrepayId(String prepayId)
    {
        this.prepayId = prepayId;
    }

    public String getDecodePrepayId()
    {
        return TextUtils.isEmpty(prepayId) ? null : prepayId;
    }

    /**
     * Defaults to Sign=WXPay, so a param built without calling setPackageValue still sends that
     * value.
     */
    private String packageValue = "Sign=WXPay";

    public String getPackageValue()
    {
        return packageValue;
    }

    public void setPackageValue(String packageValue)
    {
        this.packageValue = packageValue;
    }
    
    public String getDecodePackageValue()
    {
        return TextUtils.isEmpty(packageValue) ? null : packageValue;
    }

    private String nonceStr;

    public String getNonceStr()
    {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr)
    {
        this.nonceStr = nonceStr;
    }

    /**
     * The name is spelled getDecodeNoceStr, and WechatPay calls it by that exact name, so renaming
     * it means changing both places.
     */
    public String getDecodeNoceStr()
    {
        return TextUtils.isEmpty(nonceStr) ? null : nonceStr;
    }

    private String timeStamp;

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public String getDecodeTimestamp()
    {
        return TextUtils.isEmpty(timeStamp) ? null : timeStamp;
    }

    private String sign;

    public String getSign()
    {
        return sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public String getDecodeSign()
    {
        return TextUtils.isEmpty(sign) ? null : sign;
    }

    /**
     * Defers to Object.toString, which gives the class name and hash code rather than any field
     * values.
     */
    @Override
    public String toString()
    {
        return super.toString();
    }
}
