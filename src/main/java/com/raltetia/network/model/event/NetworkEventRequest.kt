package com.raltetia.network.model.event

/** One event of a placement (e.g. SignalDismissal), reported to v2/events. */
internal data class NetworkEventRequest(
    val sessionId: String,
    val eventType: String,
    val parentGuid: String,
    val pageInstanceGuid: String,
    val token: String,
    val eventTime: String
)
