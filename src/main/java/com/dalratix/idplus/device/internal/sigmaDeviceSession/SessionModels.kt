package com.dalratix.idplus.device.internal.sigmaDeviceSession

/** token: the session's token, kept across windows; sessionId: the current window's token, under which events go. */
data class SessionPair(val token: String, val sessionId: String)

enum class SessionStatus { RUNNING, STOPPED }
