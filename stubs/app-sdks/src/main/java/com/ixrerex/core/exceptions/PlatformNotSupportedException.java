package com.ixrerex.core.exceptions;

/** Stand-in (the ID-document scan SDK): the scan can't run on this device. */
public class PlatformNotSupportedException extends Exception {
    public PlatformNotSupportedException(String message) {
        super(message);
    }
}
