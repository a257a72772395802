/*
 * Volley string request whose form parameters come from the supplied map. getParams hands that map
 * back unchanged, and Volley reads it when building a POST or PUT body.
 */
package com.brivevex.tutu.http.oldhttp;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class MapStringRequest extends StringRequest {

	final HttpUtils requester;
	final Map params;

	MapStringRequest(HttpUtils requester, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
		super(method, url, listener, errorListener);
		this.requester = requester;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
}
