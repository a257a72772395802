// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// Base of every message body; encode() gives the wire form, and a (byte[]) constructor decodes it on arrival.
package io.rong.imlib.model;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Unlike the SDK's MessageContent, this stub carries no sender user info.
 */
public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public abstract byte[] encode();

    /** The JSON object that encode() wrote; an empty one when the bytes hold none. */
    protected static JSONObject decode(byte[] bytes) {
        try {
            return new JSONObject(new String(bytes, Charset.forName("UTF-8")));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
