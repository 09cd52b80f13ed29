/*
 * Exercises FeedbackResubmissionService with a row inserted directly into RetryDatabase's
 * "pending" table. The feedback URL property points at a local FeedbackServer before the service
 * is built. The created service reacts to CONNECTIVITY_ACTION broadcasts. While no network is
 * active it sends nothing. Once one is active, it posts the queued feedback and removes the row
 * after success. Sending happens off the test thread, so the tests poll the database until the
 * queue empties or a deadline passes.
 */
package com.lorrovia.sdk.ubform.net

import android.content.ContentValues
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.lorrovia.sdk.ubform.database.RetryDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.sdkservers.FeedbackServer

@RunWith(RobolectricTestRunner::class)
class FeedbackResubmissionServiceTest {
    /** Feedback [id] with [body] waits in the retry queue, to be sent to [server]; the queue. */
    private fun queue(server: FeedbackServer, id: String, body: String): RetryDatabase {
        System.setProperty("lorrovia.feedback.url", server.url())
        return RetryDatabase.getInstance(RuntimeEnvironment.getApplication()).apply {
            // The row holds the feedback id and its JSON body as text. The server is expected to
            // receive the body parsed under "feedback".
            writableDatabase.insert("pending", null, ContentValues().apply { put("id", id); put("body", body) })
        }
    }

    @Test
    fun queuedFeedbackIsResubmittedWhenOnlineAndDroppedAfterSuccess() {
        FeedbackServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            val db = queue(server, "f1", """{"rating":4,"comment":"ok"}""")
            Robolectric.buildService(FeedbackResubmissionService::class.java).create()
            val manager = app.getSystemService(ConnectivityManager::class.java)
            val connectivity = shadowOf(manager)
            // The current active network is kept so it can be restored after the offline phase.
            val online = manager.activeNetworkInfo

            // offline: nothing is sent, the feedback stays queued
            connectivity.setActiveNetworkInfo(null)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
            // The 200 ms pause gives any background send time to happen, so that an empty server
            // log actually shows nothing was sent.
            Thread.sleep(200)
            assertTrue(server.received.isEmpty())
            assertEquals(1, db.pendingMessages().size)

            connectivity.setActiveNetworkInfo(online)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()

            val deadline = System.currentTimeMillis() + 10_000
            // Polls every 20 ms, for up to 10 s, until the service has removed the row.
            while (db.pendingMessages().isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue(db.pendingMessages().isEmpty())
            val sent = server.received.single()
            assertEquals("f1", sent["id"].asString)
            assertEquals(4, sent["feedback"].asJsonObject["rating"].asInt)
        }
    }

    @Test
    fun startedServiceResubmitsQueuedFeedbackOnlyOnce() {
        FeedbackServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            val db = queue(server, "f2", """{"rating":5}""")
            // The service is triggered twice here, once by startCommand(0, 1) and once by the
            // connectivity broadcast.
            Robolectric.buildService(FeedbackResubmissionService::class.java).create().startCommand(0, 1)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()

            val deadline = System.currentTimeMillis() + 10_000
            while (db.pendingMessages().isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // This extra 500 ms after the queue empties lets a second, duplicate send arrive
            // before the server's requests are counted.
            Thread.sleep(500)
            assertEquals(1, server.received.count { it["id"].asString == "f2" })
        }
    }
}
