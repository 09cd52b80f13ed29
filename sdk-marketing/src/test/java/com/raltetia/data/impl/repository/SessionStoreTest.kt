/*
 * Tests SessionStore against a clock the test moves by hand and the application's real
 * preferences. A saved session id is handed to at most fifty layout requests and then cleared. It
 * stays valid for a new store with the same tag until the timeout, and a store for another tag
 * does not see it. Each step builds a fresh store, so the state it checks has to come from
 * preferences rather than from one instance.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    /**
     * Tests advance this value, and the clock below returns it, so expiry depends only on the
     * arithmetic the tests do.
     */
    private var now = 1_000L
    private val clock = object : TimeProvider() {
        override fun getCurrentTimeMillis() = now
    }
    private val preferences = PreferenceUtil(RuntimeEnvironment.getApplication())
    private val config = RoktSdkConfig().apply { setClientSessionTimeoutMilliseconds(60_000) }

    @Test
    fun sessionServesFiftyLayoutRequestsThenIsCleared() {
        val store = SessionStore(clock, config, preferences, "tag")
        store.updateSession("s1")
        repeat(50) { assertEquals("s1", store.getCurrentSessionIdForLayoutRequest()) }
        // The 51st request gets null, and the saved entry is gone as well, not just hidden from
        // layout requests.
        assertNull(store.getCurrentSessionIdForLayoutRequest())
        assertNull(store.getSavedSession())
    }

    @Test
    fun sessionExpiresAfterTheTimeoutAndIsNotKeptForAnotherTag() {
        SessionStore(clock, config, preferences, "tag").updateSession("s1")
        // Moving the clock by 59,999 ms leaves the session 1 ms short of the 60,000 ms timeout, so
        // it is still handed out.
        now += 59_999
        assertEquals("s1", SessionStore(clock, config, preferences, "tag").getCurrentSessionIdForLayoutRequest())
        assertNull(SessionStore(clock, config, preferences, "other").getSavedSession())
        // After the lookup under "other", the session saved under "tag" is no longer returned
        // either.
        assertNull(SessionStore(clock, config, preferences, "tag").getSavedSession())

        SessionStore(clock, config, preferences, "tag").updateSession("s2")
        // The clock moves by exactly the 60,000 ms timeout after s2 is saved, and at that point
        // the session counts as expired.
        now += 60_000
        assertNull(SessionStore(clock, config, preferences, "tag").getCurrentSessionIdForLayoutRequest())
    }
}
