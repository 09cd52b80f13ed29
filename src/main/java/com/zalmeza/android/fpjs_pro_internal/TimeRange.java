/*
 * Reports a start, an end and a timestamp, each as a long.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface TimeRange {
    long getStart();

    long getEnd();

    long getTimestamp();
}
