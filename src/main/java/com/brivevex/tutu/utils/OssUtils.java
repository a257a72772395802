/*
 * Uploads image files to the app's own server as multipart POSTs and turns the server's answer
 * into the URL of the stored object. One shared instance, obtained through getOssUtils, holds the
 * access key id that initOSSClient sets, and putObject adds it as a form field when it is present.
 * putObject writes the text parts through writeField, streams the file as the last part, and
 * passes the response body to objectUrl. When the answer carries no usable URL, objectUrl builds
 * one from the server domain, bucket and key.
 */
package com.brivevex.tutu.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.http.ServerEnv;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Object storage for images. Aliyun OSS is not reachable from this build, so objects go to the
 * app's own server, which stores them under the bucket and key the app chose and answers with the
 * object's URL.
 */
public class OssUtils {

    /** Upload endpoint, relative to the current server. */
    static final String UPLOAD_PATH = "/v1.0/oss/upload";

    private static final String TAG = "OssUtils";
    /**
     * Created lazily by the synchronized getOssUtils, so all callers share one instance and one
     * accessKeyId.
     */
    private static OssUtils instance;

    /**
     * Volatile so that an id set by initOSSClient on one thread is seen by an upload running on
     * another; a null or empty id means the form field is left out.
     */
    private volatile String accessKeyId;

    /** Bytes written so far of one upload. */
    interface ProgressCallback {
        /**
         * current counts the file bytes sent so far and total is the file length; it is only
         * called when that length is above zero.
         */
        void onProgress(int current, int total);
    }

    /** Tells a running upload to stop. */
    interface CancelSignal {
        /**
         * Polled before each buffer of the file is written, so a cancel takes effect within one 8
         * KB chunk.
         */
        boolean isCancelled();
    }

    private OssUtils() {
    }

    public static synchronized OssUtils getOssUtils() {
        if (instance == null) {
            instance = new OssUtils();
        }
        return instance;
    }

    /**
     * Remembers the OSS account the login handed out; its id goes with each upload. The secret is
     * not needed on the device, since the server signs the storage request.
     */
    public void initOSSClient(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }

    /**
     * Uploads the file as bucket/key with a multipart POST and returns the URL of the stored object.
     * Blocks; call it off the main thread.
     */
    String putObject(String bucket, String key, File file, ProgressCallback progress, CancelSignal cancel)
            throws IOException {
        // The random UUID makes it unlikely that the boundary string occurs inside the file bytes,
        // where it would end the part early.
        String boundary = "----tutu" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(
                ServerEnv.sharedInstance().currServDomainName() + UPLOAD_PATH).openConnection();
        InputStream in = null;
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setRequestProperty("platform", "Android");
            // The token is read from the private file tokenID; an empty read, such as a missing
            // file, means the header is not sent.
            String token = StorageUtils.getStringFromInternalStorage("tokenID");
            if (!StringUtils.isEmpty(token)) {
                conn.setRequestProperty("token", token);
            }
            int total = (int) file.length();
            // Chunked streaming sends the body as it is written, instead of buffering the whole
            // file in memory to work out a Content-Length.
            conn.setChunkedStreamingMode(8192);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            writeField(out, boundary, "bucket", bucket);
            writeField(out, boundary, "key", key);
            // The parts go out in this order: bucket, key, the optional accessKeyId, then the file
            // part, then the closing boundary.
            if (!StringUtils.isEmpty(accessKeyId)) {
                writeField(out, boundary, "accessKeyId", accessKeyId);
            }
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int written = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Throwing here leaves through the finally block, which closes the file and
                // disconnects, so a cancelled upload releases both.
                if (cancel != null && cancel.isCancelled()) {
                    throw new IOException("upload cancelled");
                }
                out.write(buffer, 0, len);
                written += len;
                if (progress != null && total > 0) {
                    progress.onProgress(written, total);
                }
            }
            // The closing boundary ends with "--"; without it the server cannot tell that the
            // multipart body has ended.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            out.close();

            // getResponseCode is the call that waits for the server's answer; any status outside
            // 200-299 becomes an IOException for the caller.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("upload failed, HTTP " + code);
            }
            return objectUrl(readBody(conn.getInputStream()), bucket, key);
        } finally {
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }

    /** The URL the server reported ("url", or "data" as text or with a "url"), else bucket/key on the server. */
    private static String objectUrl(String body, String bucket, String key) {
        // Checks in this order: a top-level "url", then "data" as an object with a "url", then
        // "data" as a non-empty string. For example, {"data":{"url":"u"}} yields "u". A parse
        // error is logged and treated like a missing URL.
        try {
            JSONObject json = JSON.parseObject(body);
            if (json != null) {
                if (!StringUtils.isEmpty(json.getString("url"))) {
                    return json.getString("url");
                }
                Object data = json.get("data");
                if (data instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) data).getString("url"))) {
                    return ((JSONObject) data).getString("url");
                }
                if (data instanceof String && !StringUtils.isEmpty((String) data)) {
                    return (String) data;
                }
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "upload answer is not JSON: " + e.getMessage());
        }
        // Used when nothing usable came back; for example, bucket "img" and key "a.jpg" give the
        // server domain followed by /img/a.jpg.
        return ServerEnv.sharedInstance().currServDomainName() + "/" + bucket + "/" + key;
    }

    /**
     * Writes one text part: the boundary line, the Content-Disposition header, a blank line, the
     * UTF-8 value (null is sent as empty), and the CRLF that comes before the next boundary.
     */
    private static void writeField(DataOutputStream out, String boundary, String name, String value)
            throws IOException {
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        // writeBytes keeps only the low byte of each char, so the value goes through
        // getBytes("UTF-8") to keep non-ASCII text intact.
        out.write((value == null ? "" : value).getBytes("UTF-8"));
        out.writeBytes("\r\n");
    }

    /**
     * Reads the stream to its end as UTF-8 and always closes it, even when a read fails.
     */
    private static String readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
