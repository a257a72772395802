/*
 * Other request classes extend this one and inherit its two flags. Callers set the token
 * requirement with needAuth() and the content type through the constructor or the setter, before
 * posting.
 */
package com.brivevex.tutu.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Base of every request body posted through http.HttpRequester#POST. Subclasses add their own
 * fields; fastjson turns the getters into the parameters that are sent. The two settings kept here
 * (content type and whether the token must be sent) steer the HTTP layer and are never serialized.
 */
public class ReqObj implements Serializable {

    /**
     * Content type of the body; null means the requester's default (form parameters).
     */
    private String contentType;
    /**
     * Set by needAuth(): the request must carry the login token.
     */
    private boolean needAuth;

    /**
     * Leaves contentType null and needAuth false, so by default the request sends form parameters
     * without the token.
     */
    public ReqObj() {
    }

    /**
     * Creates a request whose body is sent with the given content type.
     */
    public ReqObj(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Marks this request as one that has to carry the user's token.
     */
    public void needAuth() {
        // Only turns the flag on and nothing clears it, so a reused object keeps asking for the
        // token.
        this.needAuth = true;
    }

    /**
     * Excluded from JSON, so the flag never appears in the sent parameters and is never read back
     * from a response.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isNeedAuth() {
        return needAuth;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getContentType() {
        return contentType;
    }

    /**
     * Marked on the setter as well, so deserializing a body never fills the content type.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
