/*
 * Turns a failed Volley request into a NetworkResult for the caller's callback. Every error is
 * first reported with url and params and logged. Errors without an HTTP response are sorted by
 * class into timeout, no-connection or unknown, and each is parsed from a JSON string that
 * HttpUtils generates. Errors with a response either go back through handleResponse or become a -6
 * error that carries the status code.
 */
package com.brivevex.tutu.http.oldhttp;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.LogUtils;

import java.util.Map;

class HttpErrorListener implements Response.ErrorListener {
	final HttpUtils requester;
	final String url;
	final Map params;
	final HttpUtils.ResponseListener2 callback;
	final int type;

	HttpErrorListener(HttpUtils requester, String url, Map params, HttpUtils.ResponseListener2 callback, int type) {
		this.requester = requester;
		this.url = url;
		this.params = params;
		this.callback = callback;
		this.type = type;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		CrashReporter.postNetworkError(this.url, this.params, volleyError);
		LogUtils.e("HttpUtils", "请求 " + url + " 出错： " + volleyError.getMessage());
		if (volleyError.networkResponse == null) {
			// Matching uses exact class equality, so a subclass of TimeoutError or
			// NoConnectionError lands in the unknown-error path. With a null callback the timeout
			// branch does not return and continues into that unknown-error step, which then only
			// logs.
			if (volleyError.getClass().equals(TimeoutError.class)) {
				// Show timeout error message
				LogUtils.e("HttpUtils", "网络超时……");
				if(null != callback) {
					NetworkResult result = JSON.parseObject(requester.generateTimeOutError(), NetworkResult.class);
					callback.onNetworkResponse(type, result);
					return;
				}
			} else if (volleyError.getClass().equals(NoConnectionError.class)) {
				NetworkResult result = JSON.parseObject(requester.generateConnectionError(), NetworkResult.class);
				if(null != callback) {
					callback.onNetworkResponse(type, result);
				}
				return;
			}
			NetworkResult result = JSON.parseObject(requester.generateUnknowError(), NetworkResult.class);
			if(null != callback) {
				callback.onNetworkResponse(type, result);
			}
			LogUtils.e("HttpUtils","无法解析的错误： volleyError = " + volleyError.getClass().getName() + "  ; volleyError.networkResponse = " + volleyError.networkResponse);
			return;
		}
		NetworkResponse networkResponse = volleyError.networkResponse;

		switch (networkResponse.statusCode) {
			// Status 400, 401 and 500 share one case: the response goes to handleResponse with
			// url, params and callback, the same method the success listeners use.
			case 400:
			case 401:
				// 服务器内部错误
			case 500: {
				requester.handleResponse(url, params, networkResponse, type, callback);
				break;
			}
			default:
				// Any other status, for example 404, first writes "请求错误，错误码为：404" into the shared
				// Constants.ERROR_MESSAGES under -6, replacing the previous text. It then builds
				// the result from generateError with that same code and message.
				Constants.ERROR_MESSAGES.put(-6, "请求错误，错误码为：" + networkResponse.statusCode);
				NetworkResult result = JSON.parseObject(requester.generateError(-6, "请求错误，错误码为：" + networkResponse.statusCode), NetworkResult.class);
				if(null != callback) {
					callback.onNetworkResponse(type, result);
				}
				LogUtils.e("HttpUtils","无法解析的错误： volleyError = " + volleyError.getClass().getName() + "  ; volleyError.networkResponse = " + networkResponse.statusCode);
				break;

		}
	}
}
