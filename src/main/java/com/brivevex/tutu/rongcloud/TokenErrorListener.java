/*
 * Receives failed token requests and only logs the Volley error under the tag "RongCloudToken";
 * the manager argument is ignored.
 */
package com.brivevex.tutu.rongcloud;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TokenErrorListener implements Response.ErrorListener {

    TokenErrorListener(RongCloudTokenManager tokenManager){

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("RongCloudToken",""+error.toString());
    }
}
