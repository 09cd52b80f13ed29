package kd

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.notification.OpenChatNotificationActionHandler
import com.lordemex.ramen.chat.notification.ReplyChatNotificationActionHandler
import listing.LocalListingService

/**
 * Shows a chat's notification (a message of the chat about an item, or how a reply to it went)
 * with a reply field, whose text ReplyChatNotificationActionHandler sends, and an action that opens
 * the chat. Its time is when the user last sent a message in the chat, else now.
 */
class ChatNotifier(private val settings: LocalListingService) {
    fun show(context: Context, guestId: String, itemId: String, notificationId: Int, message: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.chat_notification_channel), NotificationManager.IMPORTANCE_HIGH))
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        val reply = PendingIntent.getService(context, notificationId,
            ReplyChatNotificationActionHandler.newIntent(context, guestId, itemId, notificationId), flags)
        val open = PendingIntent.getService(context, notificationId,
            OpenChatNotificationActionHandler.newIntent(context, guestId, itemId, notificationId), flags)
        val replyAction = NotificationCompat.Action.Builder(0, context.getString(R.string.notification_reply), reply)
            .addRemoteInput(androidx.core.app.RemoteInput.Builder(KEY_NOTIFICATION_REPLY)
                .setLabel(context.getString(R.string.notification_reply)).build())
            .build()
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentText(message)
            .setWhen(settings.lastMessageSent(itemId) ?: System.currentTimeMillis())
            .setContentIntent(open)
            .addAction(replyAction)
            .addAction(0, context.getString(R.string.notification_open_chat), open)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }

    private companion object {
        const val CHANNEL = "chat"
        /** The key ReplyChatNotificationActionHandler reads the reply under. */
        const val KEY_NOTIFICATION_REPLY = "NotificationChatReply"
    }
}
