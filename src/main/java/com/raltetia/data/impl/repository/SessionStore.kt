package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider

/**
 * SessionStore is responsible for managing the current session ID
 *
 * It will save the current session ID to shared preferences
 * and check if it has expired based on shared preferences
 */
internal class SessionStore(
    private val timeProvider: TimeProvider,
    private val sdkConfig: RoktSdkConfig,
    private val preferenceUtil: PreferenceUtil,
    private val roktTagId: String
) {
    // no session id and the minimum expiration time,
    // so it shows as expired until a session is restored or saved
    private var sessionExpirationTime = Long.MIN_VALUE
    private var currentSession: String? = null
    private var sessionUsageCount = 0

    /**
     * Saved values from a different tag id are discarded, so a session never carries over to
     * another tag id.
     */
    init {
        val previousTagId = preferenceUtil.getString("ROKT_TAG_ID")
        if (previousTagId == roktTagId) {
            sessionExpirationTime = preferenceUtil.getLong("ROKT_SESSION_EXPIRATION_TIME")
            currentSession = preferenceUtil.getString("ROKT_SESSION_ID")
            sessionUsageCount = preferenceUtil.getLong("ROKT_SESSION_USAGE_COUNT").toInt()
        } else {
            clearSession()
        }
    }

    /**
     * If the session is currently active, renew its lifetime.
     * Then return the current session id.
     */
    fun getSavedSession(): String? {
        // The id is returned even when it has expired. Only an active session gets its expiry
        // extended, and no use is counted.
        if (isSessionActive()) {
            updateLastSeen()
        }
        return currentSession
    }

    /*
     * Returns the current session id that will not be expired
     * For use when the id is needed outside layout request / response
     */
    fun getCurrentSessionIdWithoutExpiring(): String? {
        return currentSession
    }

    /**
     * Returns the current session id for a layout request
     * If no active session, clear it and return null
     */
    fun getCurrentSessionIdForLayoutRequest(): String? {
        // Each layout request counts one use and persists it, so the limit holds across restarts.
        // At 49 uses the call succeeds and makes 50, and the next call clears the session.
        return if (isSessionActive()) {
            updateLastSeen()
            preferenceUtil.saveLong("ROKT_SESSION_USAGE_COUNT", (++sessionUsageCount).toLong())
            currentSession
        } else {
            clearSession()
            null
        }
    }

    /**
     * A session is only active if it has not expired
     * Has been used less than the maximum allowed # of times
     */
    private fun isSessionActive(): Boolean {
        // Both the time and the use count must be within limits.
        return timeProvider.getCurrentTimeMillis() < sessionExpirationTime && sessionUsageCount < 50
    }

    /**
     * Save a new session
     * Reset expiration and # of uses
     */
    fun updateSession(session: String) {
        // Re-sending the same id does not reset the use count or the expiry.
        if (session == currentSession) {
            return
        }
        currentSession = session
        sessionUsageCount = 0
        // Save in preferences
        with(preferenceUtil) {
            saveLong("ROKT_SESSION_USAGE_COUNT", sessionUsageCount.toLong())
            saveString("ROKT_SESSION_ID", session)
            saveString("ROKT_TAG_ID", roktTagId)
        }
        updateLastSeen()
    }

    private fun updateLastSeen() {
        // With a now of 1000 and a 1800000 ms timeout, the session expires at 1801000.
        sessionExpirationTime = timeProvider.getCurrentTimeMillis() + sdkConfig.getClientSessionTimeoutMilliseconds()
        preferenceUtil.saveLong("ROKT_SESSION_EXPIRATION_TIME", sessionExpirationTime)
    }

    private fun clearSession() {
        currentSession = null
        sessionExpirationTime = Long.MIN_VALUE
        preferenceUtil.removeKey("ROKT_TAG_ID")
        preferenceUtil.removeKey("ROKT_SESSION_ID")
        preferenceUtil.removeKey("ROKT_SESSION_EXPIRATION_TIME")
        preferenceUtil.removeKey("ROKT_SESSION_USAGE_COUNT")
    }
}
