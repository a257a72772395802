/*
 * JSON Volley request that stamps each call with client headers: platform, app version name and
 * code, SDK level, Accept and a JSON Content-Type. The user token is cached on the shared
 * HttpUtils instance and loaded from internal storage whenever the cache is empty. It is sent only
 * when withToken is set and a token exists.
 */
package com.brivevex.tutu.http.oldhttp;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class TokenJsonRequest extends JsonObjectRequest {
	final HttpUtils requester;
	final boolean withToken;

	TokenJsonRequest(HttpUtils requester, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean withToken) {
		super(method, url, jsonRequest, listener, errorListener);
		this.requester = requester;
		this.withToken = withToken;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("platform", "Android");
		headers.put("versionName", AppUtils.getVersionName());
		headers.put("versionCode", "" + AppUtils.getVersionCode());
		headers.put("sdkVersion", "" + Build.VERSION.SDK_INT);
		headers.put("Accept", "application/json; text/html");
		headers.put("Content-Type", "application/json; charset=UTF-8");
		// The lookup runs even when withToken is false, so a request without a token still fills
		// requester.userToken for later ones. If storage holds nothing, the next request tries
		// again.
		if (StringUtils.isEmpty(requester.userToken)) {
			requester.userToken = StorageUtils.getStringFromInternalStorage("tokenID");
			// 不在日志中输出 token 明文
			LogUtils.e("tokenID", "本地获取的 tokenID = " + (StringUtils.isEmpty(requester.userToken) ? "" : "***"));
		}
		if (withToken) {
			LogUtils.e("tokenID", "传到服务器的 tokenID  = " + (StringUtils.isEmpty(requester.userToken) ? "" : "***"));
			if (!StringUtils.isEmpty(requester.userToken)) {
				headers.put("token", requester.userToken);
			}
		}
		return headers;
	}

}
