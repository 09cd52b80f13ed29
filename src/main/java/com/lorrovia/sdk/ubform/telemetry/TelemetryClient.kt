package com.lorrovia.sdk.ubform.telemetry

import com.lorrovia.sdk.ubform.logging.Logger

/** Counts the SDK's submissions by outcome and logs each. */
class TelemetryClient {
    private val counts = HashMap<String, Int>()

    fun record(event: String) {
        val count = synchronized(counts) { (counts[event] ?: 0).plus(1).also { counts[event] = it } }
        Logger.instance.info("telemetry $event #$count")
    }
}
