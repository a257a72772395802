/*
 * Handles the server's reply to the token request made by RongCloudMessageService.fetchRongToken.
 * Code 0 with a non-empty rtoken caches the token under the service's loginUserId and connects
 * with it. Code -3 retries the request after 10 seconds through handler message 1, and code -2
 * stops the service. Any other code, or a success reply without a token, is reported to the crash
 * reporter.
 */
package com.brivevex.tutu.services;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.RongCloud;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.thirdparty.rongcloud.RongCloudToken;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;

class RongTokenResponseCallback implements HttpUtils.ResponseListener2 {
    final RongCloudMessageService service;

    RongTokenResponseCallback(RongCloudMessageService service) { this.service = service; }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        int code = result.getCode();
        if (code == 0) { // 获取成功。
            RongCloud rongCloud = result.getObject(RongCloud.class);
            // The token stored and used comes from the response, keyed to service.loginUserId.
            if (rongCloud != null && !StringUtils.isEmpty(rongCloud.getRtoken())) {
                String token = rongCloud.getRtoken();
                RongCloudToken cloudToken = new RongCloudToken(
                        service.loginUserId,
                        token);
                AppUtils.saveRongCloudToken(cloudToken);
                try {
                    // connectRongIM ignores an empty token; any exception it throws is logged and
                    // reported rather than passed on.
                    service.connectRongIM(cloudToken.getTokenID());
                } catch (Exception e) {
                    LogUtils.e(service.TAG, "获取的融云token，解密时出现异常！！！");
                    CrashReporter.postCatchedException(e.getCause());
                }
            } else {
                CrashReporter.postCatchedException(new Throwable("调用融云接口成功，但是返回的结果为空"));
            }
        } else {
            switch (code) {
                case -3:
                    // Skipped after the service is destroyed, since its handler is then null.
                    if (service.handler != null) service.handler.sendEmptyMessageDelayed(1, 10000);
                    break;
                case -2:
                    if (service != null) service.stopSelf();
                    break;
                default:
                    CrashReporter.postCatchedException(new Throwable("从服务器获取融云token失败，错误码： " + code));
                    break;
            }
        }
    }
}
