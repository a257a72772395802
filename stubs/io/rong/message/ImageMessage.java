// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// An image message: the local file it was made from and, once uploaded, its remote address.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    public ImageMessage() {
    }

    /** Decodes what encode() wrote (the form the IM server delivers). */
    public ImageMessage(byte[] bytes) {
        JSONObject json = decode(bytes);
        String remote = json.optString("imageUri", null);
        String local = json.optString("localPath", null);
        remoteUri = remote == null ? null : Uri.parse(remote);
        localUri = local == null ? null : Uri.parse(local);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    /**
     * encode here writes only one address and no thumbnail, whereas the SDK's ImageMessage also
     * sends the thumbnail as base64 content.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (remoteUri != null) {
                json.put("imageUri", remoteUri.toString());
            } else if (localUri != null) {
                json.put("localPath", localUri.toString());
            }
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
        dest.writeParcelable(thumUri, flags);
        dest.writeParcelable(localUri, flags);
        dest.writeParcelable(remoteUri, flags);
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            ClassLoader loader = Uri.class.getClassLoader();
            ImageMessage message = obtain(source.<Uri>readParcelable(loader), source.<Uri>readParcelable(loader));
            message.remoteUri = source.readParcelable(loader);
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
