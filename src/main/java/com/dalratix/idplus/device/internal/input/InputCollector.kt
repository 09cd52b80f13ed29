package com.dalratix.idplus.device.internal.input

import java.util.Collections

/** One event as posted: the producer's message code and the event. */
data class EventRecord(val type: Int, val event: Any?)

/** What goes to the server in one upload. */
data class EventBatch(val sessionId: String, val events: List<EventRecord>)

/** The events collected and not yet sent. */
class InputCollector {
    @Volatile
    var isCollecting = false
    val events: MutableList<EventRecord> = Collections.synchronizedList(ArrayList())
}
