package com.dalratix.idplus.device.internal.sigmaDeviceConfig.model

/** The server's settings for a session: what to collect, how many events make a batch, where network data goes. */
data class SigmaDeviceConfigResponse(
    val isSNAEnabled: Boolean,
    val isNetworkAnalyzerEnabled: Boolean,
    val isLocationEnabled: Boolean,
    val eventBatchSize: Int,
    val networkAnalyzerUrl: String?,
)
