/*
 * Parses the token reply as JSON and saves its "token" field under the preference key
 * "rongcloud_token".
 */
package com.brivevex.tutu.rongcloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brivevex.tutu.utils.PreferenceUtils;

class TokenResponseListener implements Response.Listener<String> {
    TokenResponseListener(RongCloudTokenManager tokenManager){
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        String token = jsonObject.getString("token");
        // A reply without a token field leaves any stored token unchanged.
        if(token != null){
            PreferenceUtils.putString("rongcloud_token", token);
        }

    }
}
