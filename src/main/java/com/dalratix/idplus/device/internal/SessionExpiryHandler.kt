package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.context.SigmaDeviceContext

/**
 * Session-expired callback: while the stored context is still available, requests a new session
 * with the default context.
 */
class SessionExpiryHandler(
    val owner: DalratixInternalImpl,
    val context: Context,
) : () -> Unit {

    override fun invoke() {
        // If contextReference is null or its referent is gone, no new session is requested.
        // Renewals always use Default.
        owner.contextReference?.get()?.let { storedContext ->
            owner.createSession(
                storedContext,
                SigmaDeviceContext.Default(),
                SessionConfigPersister(owner, context),
                SessionTokenErrorLogger(owner),
            )
        }
    }
}
