/*
 * String-body Volley request that adds client headers and, when asked, the user token. It shares
 * the token cache on HttpUtils with TokenJsonRequest. Form parameters come from the given map, or
 * from StringRequest's default when that map is null.
 */
package com.brivevex.tutu.http.oldhttp;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

class TokenStringRequest extends StringRequest {

	final HttpUtils requester;
	final Map params;
	final boolean withToken;

	TokenStringRequest(HttpUtils requester, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params, boolean withToken) {
		super(method, url, listener, errorListener);
		this.requester = requester;
		this.params = params;
		this.withToken = withToken;
	}

	@Override
	protected Map getParams() throws AuthFailureError {
		return params != null ? params : super.getParams();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		// A non-empty "input" parameter is also copied into a header of the same name. The value
		// is cast to String, so that entry must hold a String.
		if (params != null && !TextUtils.isEmpty((String) params.get("input"))) {
			headers.put("input", (String) params.get("input"));
		}
		headers.put("platform", "Android");
		headers.put("versionName", AppUtils.getVersionName());
		headers.put("versionCode", "" + AppUtils.getVersionCode());
		headers.put("sdkVersion", "" + Build.VERSION.SDK_INT);
		if (StringUtils.isEmpty(requester.userToken)) {
			requester.userToken = StorageUtils.getStringFromInternalStorage("tokenID");
			// 不在日志中输出 token 明文
			LogUtils.e("tokenID", "本地获取的 tokenID = " + (TextUtils.isEmpty(requester.userToken) ? "" : "***"));
		}
		// No Accept or Content-Type header is set here, unlike TokenJsonRequest, so those come
		// from StringRequest itself.
		if (withToken) {
			LogUtils.e("tokenID", "传到服务器的 tokenID  = " + (TextUtils.isEmpty(requester.userToken) ? "" : "***"));
			if (!TextUtils.isEmpty(requester.userToken)) {
				headers.put("token", requester.userToken);
			}
		}

		return headers;
	}
}
