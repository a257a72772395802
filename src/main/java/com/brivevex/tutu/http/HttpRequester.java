/*
 * Defines the contract for sending POST and GET requests; outcomes arrive through RequestCallback
 * with the requested URL and either a parsed ResObj or an error code and message.
 */
package com.brivevex.tutu.http;

import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.response.ResObj;

public abstract class HttpRequester {

    public interface RequestCallback {

        void onRequestSuccess(String requestUrl, ResObj resObj, boolean func);

        void onRequestError(String requestUrl, int code, String err_msg);
    }

    public abstract void POST(String url, ReqObj reqObj);

    public abstract void GET(String url, boolean showLoading, String... params);
}
