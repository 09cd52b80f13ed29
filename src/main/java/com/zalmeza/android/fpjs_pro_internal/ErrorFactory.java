/*
 * Builds the public Error type from three strings: detections, a lookup failure and an error
 * description.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ErrorFactory {
    com.zalmeza.android.fpjs_pro.Error createError(String errorDetections, String lookupFailure, String errorDescription);
}
