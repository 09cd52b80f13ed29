package com.zalnodex.lordemex.api;

/**
 * Receives the answer to an ApiClient request on the main thread.
 */
public interface ApiCallback {

    void onApiResponse(ApiResponse response);

    void onApiError(ApiError error);
}
