// Stand-in for ShareSDK's WeChat helper classes (cn.sharesdk.wechat.utils; ShareSDK is published only on mob.com's
// own repository, not on any registry served here).
// The message WeChat hands to the app; mediaObject is its payload.
package cn.sharesdk.wechat.utils;

/**
 * Holds only the payload, while the library's message also carries a title, a description and
 * thumbnail data.
 */
public class WXMediaMessage {

    /** A payload kind of a WeChat message. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
