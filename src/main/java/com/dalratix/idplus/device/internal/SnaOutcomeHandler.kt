/*
 * Adapts handleSnaResult to a one-argument outcome action, supplying the callback, handled flag,
 * owner, context and sessionId captured at construction.
 */
package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.callback.SilentNetworkAuthCallback
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNAOutcome
import kotlin.jvm.internal.Ref

/** Named `(SNAOutcome) -> Unit` handler that forwards the SNA outcome to handleSnaResult. */
class SnaOutcomeHandler(
    val context: Context,
    val callback: SilentNetworkAuthCallback,
    val owner: DalratixInternalImpl,
    val sessionId: String,
    val handled: Ref.BooleanRef,
) : (SNAOutcome) -> Unit {

    /**
     * handled is a mutable Ref.BooleanRef, so every holder of this instance shares one flag.
     */
    override fun invoke(snaResult: SNAOutcome) {
        DalratixInternalImpl.handleSnaResult(callback, handled, owner, context, sessionId, snaResult)
    }
}
