/*
 * Feeds a new push token to the instance id service and waits for it to reach both the backend and
 * the injected TokenStore. The backend is started once for the whole class through the companion's
 * static hooks. Because the registration finishes asynchronously, the loop sleeps and drains the
 * main looper until the store holds a token or five seconds pass.
 */
package com.lordemex.ramen.service.firebase

import android.os.Looper
import com.lordemex.ramen.TestBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uc.TokenStore

@RunWith(RobolectricTestRunner::class)
class FcmInstanceIdServiceTest {
    @Test
    fun newTokenIsRegisteredWithTheBackendThenSaved() {
        val service = Robolectric.buildService(FcmInstanceIdService::class.java).create().get()
        val store = KoinJavaComponent.get<TokenStore>(TokenStore::class.java)

        service.onNewToken("token-1")
        val deadline = System.currentTimeMillis() + 5000
        // The loop polls every 20 ms and stops as soon as the store has a token. If the deadline
        // passes first, the assertions below fail.
        while (store.getToken() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The backend is expected to have filed the token under the "guest" user.
        assertEquals("token-1", backend.pushTokenOf("guest"))
        assertEquals("token-1", store.getToken())
    }

    companion object {
        private val backend get() = TestBackend.backend

        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
