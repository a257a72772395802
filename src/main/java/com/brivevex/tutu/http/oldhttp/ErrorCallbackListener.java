/*
 * Volley error callback that forwards every failure to HttpUtils.handleVolleyError, together with
 * the url, type, callback and params captured at construction. HttpUtils.handleVolleyError decides
 * what the caller sees.
 */
package com.brivevex.tutu.http.oldhttp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

class ErrorCallbackListener implements Response.ErrorListener {
	final HttpUtils requester;
	final String url;
	final int type;
	final HttpUtils.ResponseListener2 callback;
	final Map params;

	ErrorCallbackListener(HttpUtils requester, String url, int type, HttpUtils.ResponseListener2 callback, Map params) {
		this.requester = requester;
		this.url = url;
		this.type = type;
		this.callback = callback;
		this.params = params;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		requester.handleVolleyError(url, type, volleyError, callback, params);
	}
}
