package com.dalratix.idplus.device.internal.behavior

/** Told by the uploader when the server refuses the window token as expired. */
internal class SessionMonitor {
    @Volatile
    var sessionExpiredCallback: (() -> Unit)? = null

    fun onSessionExpired() {
        sessionExpiredCallback?.invoke()
    }
}
