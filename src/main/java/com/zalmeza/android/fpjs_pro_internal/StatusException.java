/*
 * Checked exception that keeps an integer status code fixed at construction.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StatusException extends Exception {
    private final int code;

    public StatusException(int code) {
        this.code = code;
    }
}
