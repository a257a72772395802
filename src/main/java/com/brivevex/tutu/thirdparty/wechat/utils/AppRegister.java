/*
 * Broadcast receiver that, on any received intent, creates a WeChat API object for the receiving
 * context and registers WechatConstants.appId with it. Registration is skipped when that id is
 * null or empty.
 */
package com.brivevex.tutu.thirdparty.wechat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 注册微信支付APP_ID
 */
public class AppRegister extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        IWXAPI iwxapi;
        iwxapi = WXAPIFactory.createWXAPI(context, null);
        if (!TextUtils.isEmpty(WechatConstants.appId))
            iwxapi.registerApp(WechatConstants.appId);
    }
}
