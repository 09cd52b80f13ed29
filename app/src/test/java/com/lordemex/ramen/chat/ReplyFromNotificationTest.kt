/*
 * Exercises a chat notification's reply action under Robolectric. ChatNotifier posts a
 * notification with id 7, and the test fills its first action's saved intent with RemoteInput
 * results, as the system would after the user types. That intent is then started on
 * ReplyChatNotificationActionHandler. The helper polls the notification's text until it changes
 * from the original message and returns it. The tests check either the sent message on the backend
 * or the failure wording. The backend runs for the whole class, so the maintenance test clears its
 * flag in a finally block, leaving a working server for the other test.
 */
package com.lordemex.ramen.chat

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.chat.notification.ReplyChatNotificationActionHandler
import kd.ChatNotifier
import listing.LocalListingService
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

/** Replying to a chat from its notification, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReplyFromNotificationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Reads EXTRA_TEXT of the posted notification with that id. It is null when no notification
     * with that id is posted or it has no such extra.
     */
    private fun textOf(id: Int) = shadowOf(notifications).getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /** Posts the chat's notification as a push would, answers it with [text] and waits for the notification to change. */
    private fun replyFromNotification(text: String): String? {
        ChatNotifier(KoinJavaComponent.get<LocalListingService>(LocalListingService::class.java)).show(app, "bob", "m1", 7, "Bob: is the lamp still there?")
        val reply = shadowOf(notifications).getNotification(7).actions[0]
        // The PendingIntent is not fired; its saved Intent is copied, and the typed text is
        // attached under the first RemoteInput's result key.
        val intent = Intent(shadowOf(reply.actionIntent).savedIntent)
        RemoteInput.addResultsToIntent(reply.remoteInputs, intent, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, text) })
        Robolectric.buildIntentService(ReplyChatNotificationActionHandler::class.java, intent).create().startCommand(0, 1)
        // Polls every 20 ms for up to 5000 ms, idling the main looper each time, while the text
        // still equals the original message. On timeout the original text is returned, so the
        // assertion fails by showing it.
        val deadline = System.currentTimeMillis() + 5000
        while (textOf(7) == "Bob: is the lamp still there?" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return textOf(7)
    }

    private fun signIn() = TestBackend.signIn("ann@example.com", "Ann")

    @Test
    fun theReplyIsSentToTheChatAndTheNotificationSaysSo() {
        signIn()
        assertEquals("Sent: Yes, it is", replyFromNotification("Yes, it is"))
        // The fetched chat must hold exactly the one reply and no other messages.
        val chat = KoinJavaComponent.get<ChatApi>(ChatApi::class.java).getMessages("bob", "m1", "").blockingGet()
        assertEquals(listOf("Yes, it is"), chat.messages.map { it.message })
    }

    @Test
    fun aReplyTheServerRefusesIsShownAsNotSent() {
        signIn()
        // With maintenance set, the server refuses the send and the notification must show the
        // "Could not send" wording.
        backend.maintenance = "Back soon"
        try {
            assertEquals("Could not send: Yes, it is", replyFromNotification("Yes, it is"))
        } finally {
            backend.maintenance = null
        }
    }

    companion object {
        /**
         * A getter, so each read returns the current TestBackend.backend rather than a value
         * captured when the companion object loads.
         */
        private val backend get() = TestBackend.backend

        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
