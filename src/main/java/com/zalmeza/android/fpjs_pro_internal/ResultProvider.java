/*
 * Supplies a SignalSnapshot through getResult, as implementers define.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ResultProvider {
    SignalSnapshot getResult();
}
