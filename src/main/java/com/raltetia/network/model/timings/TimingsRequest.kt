package com.raltetia.network.model.timings

/** The timings of one selection, reported to v1/timings. */
internal data class TimingsRequest(
    val timestamp: String,
    val pluginId: String?,
    val pluginName: String?,
    val metrics: List<TimingMetrics>
)

internal data class TimingMetrics(val name: String, val value: Long)
