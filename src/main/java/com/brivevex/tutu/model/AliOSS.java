/*
 * Plain serializable holder of OSS credentials and bucket names: every field is a String written
 * and read only through its setter and getter, with no checks, so each one stays null until it is
 * set.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * Aliyun OSS access key pair and bucket names handed out with the login.
 */
public class AliOSS implements Serializable {

    private String key;
    private String secret;
    private String bucketOne;
    /**
     * Only the first bucket has a URL field here; bucketTwo carries a name alone.
     */
    private String bucketOneUrl;
    private String bucketTwo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getBucketOne() {
        return bucketOne;
    }

    public void setBucketOne(String bucketOne) {
        this.bucketOne = bucketOne;
    }

    public String getBucketOneUrl() {
        return bucketOneUrl;
    }

    public void setBucketOneUrl(String bucketOneUrl) {
        this.bucketOneUrl = bucketOneUrl;
    }

    public String getBucketTwo() {
        return bucketTwo;
    }

    public void setBucketTwo(String bucketTwo) {
        this.bucketTwo = bucketTwo;
    }
}
