/*
 * Checked exception whose message always reports a null TelephonyManager, and it carries no other
 * data.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TelephonyUnavailableException extends Exception {
    public TelephonyUnavailableException() {
       super("TelephonyManager is null");
   }
}
