/*
 * Receives the outcome of SessionTokenHandler's authenticate call and passes it, with the captured
 * state, to handleSnaResult.
 */
package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.callback.SilentNetworkAuthCallback
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNAOutcome
import kotlin.jvm.internal.Ref

/** Named `(SNAOutcome) -> Unit` handler that forwards the SNA outcome to handleSnaResult. */
class SnaResultHandler(
    val context: Context,
    val callback: SilentNetworkAuthCallback,
    val owner: DalratixInternalImpl,
    val sessionId: String,
    val handled: Ref.BooleanRef,
) : (SNAOutcome) -> Unit {

    /**
     * The argument order differs from the constructor's, with callback and handled coming first.
     */
    override fun invoke(result: SNAOutcome) {
        DalratixInternalImpl.handleSnaResult(callback, handled, owner, context, sessionId, result)
    }
}
