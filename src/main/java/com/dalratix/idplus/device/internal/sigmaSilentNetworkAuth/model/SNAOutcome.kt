package com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model

/** The end of one silent network authentication: SNASuccess with the server's verdict, or SNAFailure. */
sealed class SNAOutcome

internal data class SNASuccess(val result: SNARequestResult) : SNAOutcome()
