/*
 * Wraps a successful answer together with the code and parameters that produced it; every code
 * getter returns the same request code.
 */
package com.zalnodex.lordemex.api;

import org.json.JSONObject;

/**
 * A successful answer: the request code, the parameters that were sent and the JSON body
 * ({"data": ..., "meta": ...}).
 */
public class ApiResponse {

    private final int code;
    private final JSONObject params;
    private final JSONObject json;

    public ApiResponse(int code, JSONObject params, JSONObject json) {
        this.code = code;
        this.params = params;
        // A null body becomes {}, so the getters below never return null.
        this.json = json != null ? json : new JSONObject();
    }

    public int getCode() {
        return code;
    }

    public int getRequestCode() {
        return code;
    }

    public int getRequestId() {
        return code;
    }

    public int getRequestType() {
        return code;
    }

    public int getApiId() {
        return code;
    }

    public int getApiType() {
        return code;
    }

    public JSONObject getParams() {
        return params;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * getJson, getData and getBody all return the whole body, not its "data" member; read that
     * with getJson().optJSONObject("data").
     */
    public JSONObject getData() {
        return json;
    }

    public JSONObject getBody() {
        return json;
    }

    public JSONObject optJSONObject(String name) {
        return json.optJSONObject(name);
    }
}
