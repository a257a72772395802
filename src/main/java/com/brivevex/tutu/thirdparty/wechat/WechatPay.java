/*
 * Sends a WeChat payment request built from a WechatParam. Each constructor creates an IWXAPI for
 * the given context, registers it under WechatConstants.appId and makes an empty PayReq. pay()
 * then copies the parameter fields into that PayReq and hands it to the API. The static isPaying
 * flag is shared by every instance, and each constructor resets it, to false or to the value
 * passed in.
 */
package com.brivevex.tutu.thirdparty.wechat;

import android.content.Context;

import com.brivevex.tutu.thirdparty.wechat.utils.WechatConstants;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WechatPay
{
    /** 日志标记 */
    private static final String tag = WechatPay.class.getSimpleName();

    /** 上下文 */
    private Context context;

    /** 是否在支付之中 */
    public static boolean isPaying;

    /** 微信的支付请求对象 */
    private PayReq payReq;

    /** 微信支付的API */
    private IWXAPI wxApi;

    /**
     * Source of the values copied into payReq. It must be non-null before pay() is called, because
     * fillPayReq reads it without a check.
     */
    private WechatParam wechatParam;

    /**
     * 
     * @param context 上下文对象
     * @param wechatParam 微信支付参数
     */
    public WechatPay(Context context, WechatParam wechatParam)
    {
        this.context = context;
        this.wechatParam = wechatParam;
        wxApi = null;
        wxApi = WXAPIFactory.createWXAPI(this.context, null);
        wxApi.registerApp(WechatConstants.appId);
        payReq = new PayReq();
        // Because the flag is static, constructing any WechatPay changes it for all callers that
        // read WechatPay.isPaying.
        WechatPay.isPaying = false;
    }

    /**
     * 构造
     * @param context 上下文对象
     * @param wechatParam 微信支付参数
     * @param isPaying 是否在支付之中
     */
    public WechatPay(Context context, WechatParam wechatParam, boolean isPaying)
    {
        this.context = context;
        this.wechatParam = wechatParam;
        wxApi = null;
        wxApi = WXAPIFactory.createWXAPI(this.context, null);
        wxApi.registerApp(WechatConstants.appId);
        payReq = new PayReq();
        WechatPay.isPaying = isPaying;
    }

    /**
     * 填充支付请求，调用微信支付
     */
    public void pay()
    {
        fillPayReq();
        sendPayReq();
    }

    /**
     * 填充支付请求对象
     */
    private void fillPayReq()
    {
        if (payReq != null)
        {
            // The getDecode getters turn empty strings into null, while packageValue, timeStamp
            // and sign are copied as stored through the plain getters.
            payReq.appId = wechatParam.getDecodeAppId();
            payReq.partnerId = wechatParam.getDecodePartnerId();
            payReq.prepayId = wechatParam.getDecodePrepayId();
            payReq.packageValue = wechatParam.getPackageValue();
            payReq.nonceStr = wechatParam.getDecodeNoceStr();
            payReq.timeStamp = wechatParam.getTimeStamp();
            payReq.sign = wechatParam.getSign();
        }
    }

    /**
     * 把支付请求对象传参到微信
     */
    private void sendPayReq()
    {
        if (payReq != null)
        {
            // The app id is registered again right before opening WeChat and sending, so the
            // request uses the current value of the mutable static WechatConstants.appId rather
            // than the one read at construction.
            wxApi.registerApp(WechatConstants.appId);
            wxApi.openWXApp();
            wxApi.sendReq(payReq);
        }
    }
}
