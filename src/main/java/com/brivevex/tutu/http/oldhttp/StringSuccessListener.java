/*
 * Success listener for string requests. It logs the url and raw reply, then passes the body
 * unchanged to HttpUtils.handleResponse with the params, type and callback it was built with.
 */
package com.brivevex.tutu.http.oldhttp;

import com.android.volley.Response;
import com.brivevex.tutu.utils.LogUtils;

import java.util.Map;

class StringSuccessListener implements Response.Listener<String> {
	final HttpUtils requester;
	final String url;
	final Map params;
	final int type;
	final HttpUtils.ResponseListener2 callback;

	StringSuccessListener(HttpUtils requester, String url, Map params, int type, HttpUtils.ResponseListener2 callback) {
		this.requester = requester;
		this.url = url;
		this.params = params;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.i("HttpUtils", "   请求成功，请求链接为： " + url + ",请求结果为" + response);
		requester.handleResponse(url, params, response, type, callback);
	}
}
