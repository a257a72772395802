/*
 * Holds the base addresses that requests are built from: the app server domain, fixed when the
 * class loads, and the supermarket server, which is looked up again on every call.
 */
package com.brivevex.tutu.http;

public class HttpConfig {

    /**
     * Evaluated once, at class initialization, so a later server switch through ServerEnv does not
     * change this value or CITIES_HTTP.
     */
    public static final String serverDomain = ServerEnv.sharedInstance().currServDomainName();

    public static String baseUrl = "http://apponline.example";

    // The app server's /v1.0 API, which the supermarket also asks for users and direct stores.
    public static final String CITIES_HTTP = serverDomain;

    // The supermarket's own server (its qtz_sm project), read at each call (see ServerEnv).
    public static String smHttp() {
        return ServerEnv.sharedInstance().currSmDomainName();
    }

}
