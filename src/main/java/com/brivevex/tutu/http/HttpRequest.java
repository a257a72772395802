package com.brivevex.tutu.http;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.StorageUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley implementation of HttpRequester. Paths are relative to the current server
 * (ServerEnv.currServDomainName()) unless a base url is given. Each answer is parsed by
 * ResponseParser into a ResObj whose data has the class registered in ApiRegistry, and reaches the
 * callback on the main thread as onRequestSuccess(url, resObj, false), url being the path exactly as
 * the caller passed it. Failures that give no usable answer reach onRequestError(url, code, msg):
 * -2 timeout, -3 unreadable answer, -4 no network, -5 server unreachable, -6 HTTP error status.
 */
public class HttpRequest extends HttpRequester {

    private static final String TAG = "HttpRequest";

    private static final int TIMEOUT_MS = 30 * 1000;

    private static RequestQueue requestQueue;

    private RequestCallback callback;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpRequest(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * GET on the current server; each non-empty param is appended to the path as a segment.
     *
     * @param withToken send the login token with the request
     */
    @Override
    public void GET(String url, boolean withToken, String... params) {
        GET(null, url, withToken, params);
    }

    public void GET(String baseUrl, String url, boolean withToken, String... params) {
        StringBuilder fullUrl = new StringBuilder(join(baseUrl, url));
        if (params != null) {
            for (String param : params) {
                if (!TextUtils.isEmpty(param)) {
                    fullUrl.append('/').append(Uri.encode(param));
                }
            }
        }
        send(Request.Method.GET, url, fullUrl.toString(), null, null, withToken);
    }

    /**
     * GET on the current server with the fields of reqObj as query parameters.
     */
    public void GET(String url, ReqObj reqObj) {
        GET(null, url, reqObj);
    }

    public void GET(String baseUrl, String url, ReqObj reqObj) {
        String query = toQuery(toParams(reqObj));
        String fullUrl = join(baseUrl, url);
        if (!TextUtils.isEmpty(query)) {
            fullUrl += (fullUrl.contains("?") ? "&" : "?") + query;
        }
        send(Request.Method.GET, url, fullUrl, null, null, true);
    }

    /**
     * POST of reqObj to the current server: as a JSON body when its content type is
     * HttpConstants.CONTENT_TYPE, else as form parameters.
     */
    @Override
    public void POST(String url, ReqObj reqObj) {
        POST(null, url, reqObj);
    }

    public void POST(String baseUrl, String url, ReqObj reqObj) {
        String contentType = reqObj != null ? reqObj.getContentType() : null;
        if (HttpConstants.CONTENT_TYPE.equals(contentType)) {
            String json = reqObj != null ? JSON.toJSONString(reqObj) : "{}";
            send(Request.Method.POST, url, join(baseUrl, url), json, contentType, true);
        } else {
            send(Request.Method.POST, url, join(baseUrl, url), toQuery(toParams(reqObj)), null, true);
        }
    }

    /**
     * POST of params as a form to the current server.
     *
     * @param withToken send the login token with the request
     */
    public void POST(String url, boolean withToken, Map<String, String> params) {
        POST(null, url, withToken, params);
    }

    public void POST(String baseUrl, String url, boolean withToken, Map<String, String> params) {
        send(Request.Method.POST, url, join(baseUrl, url), toQuery(params), null, withToken);
    }

    /**
     * Cancels the requests still running and drops the callback, so nothing reaches a closed screen.
     */
    public void finish() {
        callback = null;
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void send(int method, final String url, String fullUrl, String body, String contentType,
                      boolean withToken) {
        if (!NetworkUtils.isNetworkAvaliable()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliverError(url, -4, "未连接网络");
                }
            });
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("platform", "Android");
        headers.put("versionName", AppUtils.getVersionName());
        headers.put("versionCode", "" + AppUtils.getVersionCode());
        headers.put("sdkVersion", "" + Build.VERSION.SDK_INT);
        if (withToken) {
            String token = StorageUtils.getStringFromInternalStorage("tokenID");
            if (!TextUtils.isEmpty(token)) {
                headers.put("token", token);
            }
        }
        // Characters outside ASCII in a path built by the caller (e.g. a keyword) go out as UTF-8
        // %-escapes, as Android's HTTP stack sends them.
        fullUrl = Uri.encode(fullUrl, ":/?#[]@!$&'()*+,;=%");
        final String requestUrl = fullUrl;
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onFailure(url, requestUrl, error);
            }
        };
        ApiRequest request = new ApiRequest(this, method, fullUrl, body, contentType, headers, url, errorListener);
        // A POST is never sent twice, so a slow payment cannot be submitted again.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
                method == Request.Method.GET ? DefaultRetryPolicy.DEFAULT_MAX_RETRIES : 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Answers depend on the logged-in user, so Volley must not serve them from its disk cache.
        request.setShouldCache(false);
        request.setTag(this);
        LogUtils.i(TAG, "请求: " + fullUrl);
        getRequestQueue().add(request);
    }

    private void onAnswer(String url, String body) {
        LogUtils.i(TAG, "请求成功: " + url + ", 结果: " + body);
        ResObj resObj;
        try {
            resObj = ResponseParser.parse(url, body);
        } catch (Exception e) {
            CrashReporter.postCatchedException(e);
            deliverError(url, -3, "请求结果解析错误");
            return;
        }
        deliverSuccess(url, resObj);
    }

    private void onFailure(String url, String fullUrl, VolleyError error) {
        CrashReporter.postNetworkError(fullUrl, null, error);
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // 400, 401 and 500 carry the server's own {code, msg} answer, as in HttpUtils.
            int status = response.statusCode;
            String body = decode(response);
            if ((status == 400 || status == 401 || status == 500) && isJsonObject(body)) {
                onAnswer(url, body);
            } else {
                deliverError(url, -6, "请求错误，错误码为：" + status);
            }
        } else if (error instanceof TimeoutError) {
            deliverError(url, -2, "请求超时");
        } else if (error instanceof NoConnectionError) {
            deliverError(url, -5, "连接不到服务器");
        } else if (error instanceof com.android.volley.ParseError) {
            deliverError(url, -3, "请求结果解析错误");
        } else {
            deliverError(url, -5, "连接不到服务器");
        }
    }

    private void deliverSuccess(String url, ResObj resObj) {
        if (callback != null) {
            callback.onRequestSuccess(url, resObj, false);
        }
    }

    private void deliverError(String url, int code, String msg) {
        LogUtils.e(TAG, "请求失败: " + url + ", code = " + code + ", msg = " + msg);
        if (callback != null) {
            callback.onRequestError(url, code, msg);
        }
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ApplicationLike.instance);
        }
        return requestQueue;
    }

    /**
     * Joins base and path with exactly one '/'; an absolute path is used as it is.
     */
    private static String join(String baseUrl, String url) {
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = TextUtils.isEmpty(baseUrl) ? ServerEnv.sharedInstance().currServDomainName() : baseUrl;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    /**
     * Fields of reqObj (its JavaBean getters, as fastjson writes them) as string parameters; nested
     * values are sent as JSON text.
     */
    private static Map<String, String> toParams(ReqObj reqObj) {
        Map<String, String> params = new HashMap<String, String>();
        if (reqObj == null) {
            return params;
        }
        Object json = JSON.toJSON(reqObj);
        if (json instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) json).entrySet()) {
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                boolean plain = value instanceof String || value instanceof Number || value instanceof Boolean;
                params.put(entry.getKey(), plain ? String.valueOf(value) : JSON.toJSONString(value));
            }
        }
        return params;
    }

    /**
     * URL-encoded "k=v&k=v" form of params (UTF-8), "" when there are none.
     */
    private static String toQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(Uri.encode(entry.getKey())).append('=')
                        .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return query.toString();
    }

    private static boolean isJsonObject(String body) {
        try {
            return JSON.parseObject(body) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Body text in the charset the server names, UTF-8 when it names none.
     */
    private static String decode(NetworkResponse response) {
        if (response.data == null) {
            return "";
        }
        try {
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data);
        }
    }

    /**
     * One call: fixed headers, an optional body, and the answer handed back to this HttpRequest.
     */
    private static class ApiRequest extends Request<String> {

        private final HttpRequest owner;
        private final String body;
        private final String contentType;
        private final Map<String, String> headers;
        private final String url;

        ApiRequest(HttpRequest owner, int method, String fullUrl, String body, String contentType,
                   Map<String, String> headers, String url, Response.ErrorListener errorListener) {
            super(method, fullUrl, errorListener);
            this.owner = owner;
            this.body = body;
            this.contentType = contentType;
            this.headers = headers;
            this.url = url;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return contentType != null ? contentType : HttpConstants.defaultRequest;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (body == null) {
                return null;
            }
            try {
                return body.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return body.getBytes();
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            return Response.success(decode(response), HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            owner.onAnswer(url, response);
        }
    }
}
