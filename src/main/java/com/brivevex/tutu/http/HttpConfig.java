package com.brivevex.tutu.http;

public class HttpConfig {

    public static final String serverDomain = ServerEnv.sharedInstance().currServDomainName();

    public static String baseUrl = "http://apponline.example";

}
