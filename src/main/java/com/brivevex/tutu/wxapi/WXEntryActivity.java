/*
 * Handles messages WeChat delivers to this app. A get-message request relaunches the app through
 * its own launch intent, and a show-message request carrying app-extend data toasts its extInfo
 * text.
 */
package com.brivevex.tutu.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.brivevex.tutu.utils.ToastUtils;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        //拉起程序
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
        overridePendingTransition( - 1, - 1);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A missing message or any other media type is ignored without feedback.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtils.getInstance().showToast(this, obj.extInfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The same transition override is applied here as after the relaunch, so entering and
        // leaving this handler pass matching arguments.
        overridePendingTransition( - 1, - 1);
    }
}
