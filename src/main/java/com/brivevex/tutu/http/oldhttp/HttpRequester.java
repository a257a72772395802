package com.brivevex.tutu.http.oldhttp;

/**
 * Holder of the callback type used by requests sent through HttpUtils.
 */
public class HttpRequester {

    /**
     * Same callback as HttpUtils.ResponseListener2, so it can be passed to every HttpUtils request.
     */
    public interface NetworkResponseListener extends HttpUtils.ResponseListener2 {
    }
}
