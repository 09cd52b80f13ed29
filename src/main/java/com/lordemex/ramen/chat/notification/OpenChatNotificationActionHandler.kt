/*
 * An IntentService started from a chat notification action. It cancels that notification and opens
 * the chat for the given item and guest through a custom-scheme VIEW intent. newIntent packs the
 * guest id, item id and notification id into extras, and onHandleIntent reads them back under the
 * same keys.
 */
package com.lordemex.ramen.chat.notification

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat

class OpenChatNotificationActionHandler : IntentService(OpenChatNotificationActionHandler::class.simpleName) {
    override fun onHandleIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        // A missing guest or item id ends the call before the notification is cancelled.
        val guestId = extras.getString(GUEST_ID) ?: return
        val itemId = extras.getString(ITEM_ID) ?: return
        // getInt yields 0 when the extra is absent.
        val notificationId = extras.getInt(NOTIFICATION_ID)

        NotificationManagerCompat.from(this).cancel(notificationId)

        applicationContext.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("zalnodex://user/openChat?item_id=$itemId&guest_id=$guestId")
            ).apply {
                // Needed because the activity is started from a service context, which has no task
                // of its own.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    companion object {
        private const val GUEST_ID = "guestId"
        private const val ITEM_ID = "itemId"
        private const val NOTIFICATION_ID = "notificationId"

        fun newIntent(context: Context, guestId: String, itemId: String, notificationId: Int) =
            Intent(context, OpenChatNotificationActionHandler::class.java)
                .putExtra(GUEST_ID, guestId)
                .putExtra(ITEM_ID, itemId)
                .putExtra(NOTIFICATION_ID, notificationId)
    }
}
