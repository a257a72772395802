// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// A command carried as a stored (persisted, not counted) notification; data is the command's payload.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CmdNtf", flag = 1)
public class CommandNotificationMessage extends MessageContent {
    private String name;
    private String data;

    public CommandNotificationMessage() {
    }

    /** Decodes what encode() wrote (the form the IM server delivers). */
    public CommandNotificationMessage(byte[] bytes) {
        JSONObject json = decode(bytes);
        name = json.optString("name", null);
        data = json.optString("data", null);
    }

    public static CommandNotificationMessage obtain(String name, String data) {
        CommandNotificationMessage message = new CommandNotificationMessage();
        message.name = name;
        message.data = data;
        return message;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("data", data);
        } catch (JSONException ignored) {
            // Strings cannot fail.
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(data);
    }

    public static final Parcelable.Creator<CommandNotificationMessage> CREATOR =
            new Parcelable.Creator<CommandNotificationMessage>() {
                @Override
                public CommandNotificationMessage createFromParcel(Parcel source) {
                    return obtain(source.readString(), source.readString());
                }

                @Override
                public CommandNotificationMessage[] newArray(int size) {
                    return new CommandNotificationMessage[size];
                }
            };
}
