/*
 * Mutable static settings shared across the WeChat code; appId is read by WechatPay and
 * AppRegister when they register the app.
 */
package com.brivevex.tutu.thirdparty.wechat.utils;

/**
 * 微信常量
 */
public class WechatConstants
{
    /** 微信APPID */
    public static String appId = "YOUR_WECHAT_APP_ID";
    
    public static String signKey;
    public static int retryCount = 0;
    public static long startTime = 0;
    public static long endTime = 0;
}
