package com.zalmeza.android.fpjs_pro

/** Settings of a fingerprint client: the API key and the server's address (a setting). */
class Configuration @JvmOverloads constructor(
    val apiKey: String,
    val endpointUrl: String,
    val fallbackEndpointUrls: List<String> = emptyList(),
    val extendedResponseFormat: Boolean = false,
    val allowUseOfLocationData: Boolean = false,
    val locationTimeoutMillis: Long = 5000L
)
