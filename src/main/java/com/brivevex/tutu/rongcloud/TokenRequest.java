/*
 * A Volley POST that sends the user fields as form parameters and the signing values as headers.
 * The Timestamp, Nonce and Signature values are passed in already computed, so they match the
 * strings the signature was hashed from.
 */
package com.brivevex.tutu.rongcloud;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TokenRequest extends StringRequest {
    final String userId;
    final String userName;
    final String portraitUri;
    final String timestamp;
    final String nonce;
    final String signature;

    TokenRequest(RongCloudTokenManager tokenManager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, String userName, String portraitUri, String timestamp, String nonce, String signature) {
        super(method, url, listener, errorListener);
        this.userId = userId;
        this.userName = userName;
        this.portraitUri = portraitUri;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.signature = signature;

    }
    @Override
    protected Map<String,String> getParams()
            throws com.android.volley.AuthFailureError {
        // Volley encodes this map as the form body of the POST.
        Map<String,String> map = new HashMap<String, String>();
        map.put("userId", this.userId);
        map.put("name",this.userName);
        map.put("portraitUri",this.portraitUri);
        return map;
    };

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The Content-Type set here matches the form encoding that Volley uses for the getParams
        // body.
        Map<String,String> map = new HashMap<String, String>();
        map.put("App-Key","");
        map.put("Timestamp",timestamp);
        map.put("Nonce",nonce);
        map.put("Signature",signature);
        map.put("Content-Type","application/x-www-form-urlencoded");
        return  map;

    }



}
