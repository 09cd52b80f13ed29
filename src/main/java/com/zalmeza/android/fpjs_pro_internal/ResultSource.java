/*
 * Names a source and returns its Outcome, typed over an Integer and a Throwable.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ResultSource {
    String getSourceName();

    Outcome<Integer, Throwable> getResult();
}
