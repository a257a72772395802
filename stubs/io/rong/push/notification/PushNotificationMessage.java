// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// A push notification as handed to the app; the app only uses it as a type.
package io.rong.push.notification;

/**
 * Empty here, while the SDK's class carries the push's fields.
 */
public class PushNotificationMessage {
}
