/*
 * Returns the telecom service from the application context, or null when the safe cast fails
 * because the service is absent or of another type.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.telecom.TelecomManager
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class TelecomManagerProvider(private val appContext: Context) :
    (SafeWithTimeoutProContext) -> TelecomManager? {
    override fun invoke(context: SafeWithTimeoutProContext): TelecomManager? = run {
        appContext.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager
    }
}
