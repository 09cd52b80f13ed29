package com.raltetia.core.models

/** Settings the placement server hands out at init. */
class RoktSdkConfig {
    @Volatile
    private var clientSessionTimeoutMilliseconds: Long = DEFAULT_SESSION_TIMEOUT

    fun getClientSessionTimeoutMilliseconds(): Long = clientSessionTimeoutMilliseconds

    fun setClientSessionTimeoutMilliseconds(value: Long?) {
        clientSessionTimeoutMilliseconds = value ?: DEFAULT_SESSION_TIMEOUT
    }

    private companion object {
        const val DEFAULT_SESSION_TIMEOUT = 30 * 60 * 1000L
    }
}

/** The app the library runs in, as the request headers name it. */
data class PartnerAppConfig(
    val clientPackageName: String,
    val appVersion: String,
    val roktTagId: String,
    val frameworkType: String
)
