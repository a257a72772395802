// Stand-in for ShareSDK's WeChat helper classes (cn.sharesdk.wechat.utils; ShareSDK is published only on mob.com's
// own repository, not on any registry served here).
// An app-extension payload: extInfo is the string the sharing app attached.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
