package com.zalnodex.lordemex.api.callback;

import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiResponse;

/**
 * A result that a long request (a listing upload, a purchase) hands to whichever screen is
 * attached when it arrives; a screen that goes away detaches with setCallback(null).
 */
public class EventHandler {

    private ApiCallback callback;

    public synchronized void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    /** Hands the response to the attached screen; false when none is attached. */
    public synchronized boolean dispatch(ApiResponse response) {
        if (callback == null) {
            return false;
        }
        callback.onApiResponse(response);
        return true;
    }
}
