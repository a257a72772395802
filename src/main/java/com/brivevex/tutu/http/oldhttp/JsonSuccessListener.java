/*
 * Success listener for JSON requests. It logs the reply and passes it as a string to
 * HttpUtils.handleResponse with the url, params, type and callback captured at construction, so
 * JSON and string requests share one parsing path.
 */
package com.brivevex.tutu.http.oldhttp;

import com.android.volley.Response;
import com.brivevex.tutu.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener<JSONObject> {
	final HttpUtils requester;
	final String url;
	final Map params;
	final int type;
	final HttpUtils.ResponseListener2 callback;

	JsonSuccessListener(HttpUtils requester, String url, Map params, int type, HttpUtils.ResponseListener2 callback) {
		this.requester = requester;
		this.url = url;
		this.params = params;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		LogUtils.i("HttpUtils", "   请求成功，请求结果为： " + jsonObject);
		requester.handleResponse(url, params, jsonObject.toString(), type, callback);
	}
}
