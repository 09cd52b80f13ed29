/*
 * Builds a chat push in the shape the messaging service reads and checks the notification it
 * posts. The intent data names the chat activity and its extras as JSON, the uri carries the same
 * ids and "a" holds the text to show. The direct-reply preference is switched on first, so the
 * notification is expected to carry an action with one remote input to reply from.
 */
package com.lordemex.ramen.service.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.messaging.RemoteMessage
import com.lordemex.ramen.TestBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push as the service receives it, from DoubleApp's object graph. */
@RunWith(RobolectricTestRunner::class)
class FcmMessagingServiceTest {
    @Test
    fun aChatMessagesPushShowsItsNotificationToReplyFrom() {
        // This is stored through the injected SharedPreferences before the push arrives, so the
        // value is in place when the service handles the push.
        KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java).edit()
            .putString("android_notification_directreply", "1").apply()
        val push = RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("intent", """{"activity":"PrivateChatActivity","extra":{"guest_id":"bob","item_id":"m1"}}""")
            .addData("uri", "zalnodex://app/openChat?guest_id=bob&item_id=m1")
            .addData("a", "Bob: is the lamp still there?")
            .build()

        // onMessageReceived is called directly on the created service, with no real delivery
        // involved.
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onMessageReceived(push)

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails if no notification, or more than one, was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Bob: is the lamp still there?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The first action's single remote input is what allows a reply straight from the
        // notification.
        assertEquals(1, notification.actions[0].remoteInputs.size)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
