/*
 * Receives the outcome of one RongIM.connect call made by RongCloudMessageService. On success it
 * installs the user info provider, registers the service's listeners and logs the time since
 * startTime. An invalid token schedules handler message 1, a server token fetch, after 10 seconds.
 * Other errors are posted on EventBus and reported, but only while the network is available.
 */
package com.brivevex.tutu.services;

import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;

import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ErrorCode;

import org.greenrobot.eventbus.EventBus;

class RongConnectCallback extends ConnectCallback {
    final RongCloudMessageService service;
    final long startTime;

    RongConnectCallback(RongCloudMessageService service, long startTime) {
        this.service = service;
        this.startTime = startTime;
    }

    @Override
    public void onTokenIncorrect() { // token 无效，延时后从服务器重新获取
        // The handler is null once the service is destroyed, and then nothing is retried.
        if (service.handler != null)
            service.handler.sendEmptyMessageDelayed(1, 10000);
    }

    @Override
    public void onSuccess(String userId) {
        RongCloudMessageService.setUserInfo();
        service.registerListeners();
        long duration = System.currentTimeMillis() - startTime;
        LogUtils.i(service.TAG, "融云消息连接成功,花费时长： " + duration + "毫秒");
    }

    @Override
    public void onError(ErrorCode errorCode) {
        if (NetworkUtils.isNetworkAvaliable()) {
            EventBus.getDefault().post(errorCode);
            if (errorCode != null)
                CrashReporter.postCatchedException(new Throwable("融云连接失败： " + errorCode.getMessage() + "  " + errorCode.getValue()));
        }
    }
}
