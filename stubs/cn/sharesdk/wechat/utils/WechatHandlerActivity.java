// Stand-in for ShareSDK's WeChat helper classes (cn.sharesdk.wechat.utils; ShareSDK is published only on mob.com's
// own repository, not on any registry served here).
// The activity WeChat starts as <package>.wxapi.WXEntryActivity: it reads the request from the intent extras in
// the WeChat open SDK's format (parsed with the served opensdk classes) and passes "get message" and "show
// message" requests to the two overridable methods, then finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WechatHandlerActivity extends Activity {
    private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        switch (extras.getInt(KEY_COMMAND_TYPE, 0)) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                // WeChat asks the app for content; the request itself carries no message.
                onGetMessageFromWXReq(new WXMediaMessage());
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                ShowMessageFromWX.Req req = new ShowMessageFromWX.Req(extras);
                onShowMessageFromWXReq(convert(req.message));
                break;
            default:
                break;
        }
    }

    /**
     * Only an app-extension payload's `extInfo` is copied over. Any other payload type, and the
     * message's other fields, are dropped here, whereas the library hands the app WeChat's full
     * message.
     */
    private static WXMediaMessage convert(com.tencent.mm.opensdk.modelmsg.WXMediaMessage source) {
        WXMediaMessage message = new WXMediaMessage();
        if (source != null && source.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            message.mediaObject = new WXAppExtendObject(
                    ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) source.mediaObject).extInfo);
        }
        return message;
    }

    /** WeChat asks this app for a message to send back. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks this app to show a message it received. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
