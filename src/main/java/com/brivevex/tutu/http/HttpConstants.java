package com.brivevex.tutu.http;

/**
 * Content types a ReqObj can ask for; HttpRequest sends the body as JSON for CONTENT_TYPE and as
 * form parameters otherwise.
 */
public class HttpConstants {

    /**
     * JSON body, used by requests with nested data such as the order maps.
     */
    public static final String CONTENT_TYPE = "application/json; charset=UTF-8";

    /**
     * Plain form parameters, the default for every request.
     */
    public static final String defaultRequest = "application/x-www-form-urlencoded; charset=UTF-8";

    // Same form content type, named after the screens that use it.
    public static final String FAVORITE_SHOP = defaultRequest;

    public static final String DEFAULT_PARAMS = defaultRequest;
}
