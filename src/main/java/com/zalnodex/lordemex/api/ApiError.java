package com.zalnodex.lordemex.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A failed request: its code, the parameters that were sent, the HTTP status (0 when the server
 * could not be reached) and the details from the answer's "errors" array.
 */
public class ApiError {

    private final int code;
    private final JSONObject params;
    private final int status;
    private final List<ApiErrorDetail> details = new ArrayList<ApiErrorDetail>();

    public ApiError(int code, JSONObject params, int status, JSONObject body) {
        this.code = code;
        this.params = params;
        this.status = status;
        JSONArray errors = body != null ? body.optJSONArray("errors") : null;
        if (errors != null) {
            for (int i = 0; i < errors.length(); i++) {
                JSONObject e = errors.optJSONObject(i);
                if (e != null) {
                    details.add(ApiErrorDetail.from(e));
                }
            }
        }
    }

    public int getCode() {
        return code;
    }

    public int getRequestCode() {
        return code;
    }

    public int getRequestType() {
        return code;
    }

    public int getApiType() {
        return code;
    }

    /** Requests are never cancelled by the client. */
    public boolean isCancelled() {
        return false;
    }

    public int getApiId() {
        return code;
    }

    public int getRequestId() {
        return code;
    }

    public JSONObject getParams() {
        return params;
    }

    public int getStatus() {
        return status;
    }

    public ApiErrorDetail[] getDetails() {
        return details.toArray(new ApiErrorDetail[0]);
    }

    public List<ApiErrorDetail> getErrors() {
        return details;
    }

    /** The first detail's message, or null. */
    public String getMessage() {
        return details.isEmpty() ? null : details.get(0).getMessage();
    }
}
