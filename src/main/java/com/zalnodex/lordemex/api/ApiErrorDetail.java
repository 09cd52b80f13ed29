/*
 * Holds one error entry's name, type and message; from fills any missing field with an empty
 * string, so details built from an answer never return null, and getErrorType returns the same
 * value as getType.
 */
package com.zalnodex.lordemex.api;

import org.json.JSONObject;

/**
 * One entry of an error answer's "errors" array: {"name", "type", "message"}.
 */
public class ApiErrorDetail {

    private final String name;
    private final String type;
    private final String message;

    public ApiErrorDetail(String name, String type, String message) {
        this.name = name;
        this.type = type;
        this.message = message;
    }

    static ApiErrorDetail from(JSONObject json) {
        return new ApiErrorDetail(json.optString("name", ""), json.optString("type", ""),
                json.optString("message", ""));
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getErrorType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
