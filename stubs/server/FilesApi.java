// Part of the stand-in backend (see StandInServer): the object storage that Aliyun OSS is for the app.
// utils.OssUtils posts each image as multipart (bucket, key, file) to /v1.0/oss/upload; the bytes are
// kept in State.files under "bucket/key" and served back from /files/bucket/key.
package server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class FilesApi {

    /** The buckets the login hands out (model.AliOSS): images, and the pictures of moments. */
    static final String BUCKET_ONE = "tutu-img";
    static final String BUCKET_TWO = "tutu-dynamic";

    private FilesApi() {
    }

    static void register(StandInServer server) {
        State state = server.state;

        server.route("POST", "/v1\\.0/oss/upload", call -> {
            call.account();
            Map<String, byte[]> parts = multipart(call);
            String bucket = text(parts, "bucket");
            String key = text(parts, "key");
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) {
                throw new StandInServer.ApiError(1, "缺少参数: file");
            }
            String path = bucket + "/" + key;
            if (path.contains("..") || path.contains("//") || key.startsWith("/")) {
                throw new StandInServer.ApiError(1, "参数错误: key");
            }
            state.putFile(path, file);
            Map<String, Object> stored = new LinkedHashMap<>();
            stored.put("bucket", bucket);
            stored.put("key", key);
            stored.put("url", fileUrl(call, path));
            return stored;
        });

        server.route("GET", "/files/(.+)", call -> {
            byte[] bytes = state.file(call.group(1));
            if (bytes == null) {
                throw new StandInServer.ApiError(404, "文件不存在: " + call.group(1));
            }
            return new StandInServer.Raw(contentType(bytes), bytes);
        });
    }

    /** This backend as the app reaches it (the Host it called). */
    static String baseUrl(StandInServer.Call call) {
        String host = call.header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + call.exchange.getLocalAddress().getPort());
    }

    static String fileUrl(StandInServer.Call call, String path) {
        return baseUrl(call) + "/files/" + path;
    }

    static String bucketUrl(StandInServer.Call call, String bucket) {
        return fileUrl(call, bucket);
    }

    /** A photo the app sends (a receipt, evidence): a URL as it is, else a key uploaded to one of the buckets. */
    static String uploadedUrl(StandInServer.Call call, State state, String key) throws StandInServer.ApiError {
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        for (String bucket : new String[]{BUCKET_ONE, BUCKET_TWO}) {
            if (state.file(bucket + "/" + key) != null) {
                return fileUrl(call, bucket + "/" + key);
            }
        }
        throw new StandInServer.ApiError(AccountApi.CODE_BAD_INPUT, "图片未上传: " + key);
    }

    /** An avatar as the app sends it: the key it uploaded to BUCKET_ONE, or a full URL. */
    static String imageUrl(StandInServer.Call call, String keyOrUrl) {
        if (keyOrUrl.isEmpty() || keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) {
            return keyOrUrl;
        }
        return fileUrl(call, BUCKET_ONE + "/" + keyOrUrl);
    }

    private static String text(Map<String, byte[]> parts, String name) throws StandInServer.ApiError {
        byte[] value = parts.get(name);
        String text = value == null ? "" : new String(value, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            throw new StandInServer.ApiError(1, "缺少参数: " + name);
        }
        return text;
    }

    /** The parts of a multipart/form-data body by their names. */
    static Map<String, byte[]> multipart(StandInServer.Call call) throws StandInServer.ApiError {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new StandInServer.ApiError(1, "需要 multipart/form-data");
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] body = call.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, headEnd, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + headEnd.length;
            int contentEnd = next - 2; // CRLF before the next delimiter
            String name = null;
            for (String header : headers.split("\r\n")) {
                if (header.toLowerCase().startsWith("content-disposition:")) {
                    int n = header.indexOf("name=\"");
                    if (n >= 0) {
                        name = header.substring(n + 6, header.indexOf('"', n + 6));
                    }
                }
            }
            if (name != null && contentEnd >= contentStart) {
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                parts.put(name, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The type of the stored bytes, by their first bytes. */
    static String contentType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "image/gif";
        }
        return "application/octet-stream";
    }
}
