// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// One tab of the emoticon board; the app only passes lists of them along.
package io.rong.imkit.emoticon;

/**
 * Declares nothing here, while the SDK's interface has methods for the tab's icon and pager.
 */
public interface IEmoticonTab {
}
