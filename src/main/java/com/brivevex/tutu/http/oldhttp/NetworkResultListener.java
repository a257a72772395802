package com.brivevex.tutu.http.oldhttp;

import com.android.volley.Response;

/**
 * Success listener that skips HttpUtils parsing. The raw response string becomes the data of a
 * fresh NetworkResult with code 0 and goes straight to the callback, which must therefore be
 * non-null.
 */
class NetworkResultListener implements Response.Listener<String> {
	final HttpUtils requester;
	final HttpUtils.ResponseListener2 callback;
	final int type;

	NetworkResultListener(HttpUtils requester, HttpUtils.ResponseListener2 callback, int type) {
		this.requester = requester;
		this.callback = callback;
		this.type = type;
	}

	@Override
	public void onResponse(String response) {
		final NetworkResult result = new NetworkResult();
		result.setData(response.toString());
		result.setCode(0);
		callback.onNetworkResponse(type, result);
	}
}
