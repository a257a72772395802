/*
 * Works out which server addresses the app talks to from the value stored under "curr_server_ip"
 * in CacheManager2. When that value is missing or blank, fixed defaults are used; the switch
 * methods overwrite it with one of two fixed hosts. currServDomainName puts the scheme in front of
 * the chosen host, and orChosenServ and currSmDomainName build on it. Every method reads the cache
 * on each call, so a switch takes effect immediately.
 */
package com.brivevex.tutu.http;

import com.brivevex.tutu.cache.CacheManager2;

/**
 * 获取当前服务配置
 */
public class ServerEnv {

    private static ServerEnv instance = null;

    /**
     * Created on first use. The instance has no fields, so each method reads the cache itself.
     */
    public static ServerEnv sharedInstance() {
        if (instance == null) {
            instance = new ServerEnv();
        }
        return instance;
    }

    public String externalProductEnv() {
        return "app.example";
    }

    public String internalProductEnv() {
        return "app-internal.example";
    }

    public String getScheme() {
        return "http://";
    }

    public String currIPServ() {
        // the server chosen on the splash panel ("host[:port][/project]"), else the fixed domain
        Object stored = CacheManager2.sharedInstance().get("curr_server_ip");
        // Trims the stored value and drops trailing slashes; for example, " host:8080/proj// "
        // becomes "host:8080/proj".
        return stored == null || stored.toString().trim().isEmpty() ? externalProductEnv() : stored.toString().trim().replaceAll("/+$", "");
    }

    /** A server of its own (the web shop's), or the server chosen on the splash panel when one is set. */
    public String orChosenServ(String fixedServer) {
        Object stored = CacheManager2.sharedInstance().get("curr_server_ip");
        return stored == null || stored.toString().trim().isEmpty() ? fixedServer : currServDomainName();
    }

    /**
     * The supermarket's server: its qtz_sm project on the server chosen on the splash panel when
     * there is one, else its fixed address.
     */
    public String currSmDomainName() {
        Object stored = CacheManager2.sharedInstance().get("curr_server_ip");
        return stored == null || stored.toString().trim().isEmpty() ? "http://203.0.113.10:8080/qtz_sm" : currServDomainName() + "/qtz_sm";
    }

    public String switchToExternalProductEnv() {
        CacheManager2.sharedInstance().put("curr_server_ip", externalProductEnv());
        return externalProductEnv();
    }

    public String switchToInternalProductEnv() {
        CacheManager2.sharedInstance().put("curr_server_ip", internalProductEnv());
        return internalProductEnv();
    }

    public String currServDomainName() {
        return getScheme() + currIPServ();
    }

}
