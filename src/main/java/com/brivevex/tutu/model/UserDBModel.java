/*
 * Pairs an int id and a dmId with a user kept as JSON text. getUser parses that text into a User
 * through JsonUtils on each call. Nothing here writes changes made to the returned User back into
 * userJson.
 */
package com.brivevex.tutu.model;

import com.brivevex.tutu.utils.JsonUtils;

public class UserDBModel {
    private int id;
    private long dmId;
    private String userJson;

    public UserDBModel() {
    }

    /**
     * Leaves id at 0.
     */
    public UserDBModel( String userJson, long dmId) {
        this.userJson = userJson;
        this.dmId = dmId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }

    public User getUser(){
        return JsonUtils.json2Object(userJson,User.class);
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }
}
