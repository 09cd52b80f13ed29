/*
 * Returns the telephony service from the application context held since construction, as a
 * function that takes a timeout context.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.telephony.TelephonyManager
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class TelephonyManagerProvider(private val appContext: Context) :
    (SafeWithTimeoutProContext) -> TelephonyManager? {
    override fun invoke(context: SafeWithTimeoutProContext): TelephonyManager? = run {
        // The safe cast gives null on devices where this service is missing, instead of throwing.
        appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
