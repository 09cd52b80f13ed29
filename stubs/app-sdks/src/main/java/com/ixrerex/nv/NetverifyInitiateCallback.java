package com.ixrerex.nv;

/** Stand-in (the ID-document scan SDK): how the SDK's start ends. */
public interface NetverifyInitiateCallback {
    void onNetverifyInitiateSuccess();

    void onNetverifyInitiateError(String errorCode, String errorMessage, boolean retryPossible);
}
