/*
 * Sends a reply typed into a chat notification and then updates that notification with the
 * outcome. onHandleIntent takes the guest id, item id and notification id from the extras and the
 * typed text from the RemoteInput results. It posts a ChatMessageRequest through ChatApi on the io
 * scheduler and blocks on a latch until the request ends. On success it tells LocalListingService
 * the message was sent and shows a ChatNotifier notification quoting the reply. On error it shows
 * the failure string quoting the reply instead.
 */
package com.lordemex.ramen.chat.notification

import com.lordemex.ramen.R
import android.app.IntentService
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.lordemex.ramen.data.api.proto.ChatMessageRequest
import io.reactivex.disposables.Disposable
import kd.ChatNotifier
import com.lordemex.dashi.data.api.ChatApi
import org.koin.android.ext.android.inject
import listing.LocalListingService
import io.reactivex.rxkotlin.subscribeBy

class ReplyChatNotificationActionHandler : IntentService(ReplyChatNotificationActionHandler::class.simpleName) {
    private val chatApiProvider by inject<ChatApi>()
    private val syncServiceProvider by inject<LocalListingService>()
    private var disposable: Disposable? = null

    private val syncService
        get() = syncServiceProvider
    private val chatApi
        get() = chatApiProvider

    /**
     * Null when the intent carries no RemoteInput results or nothing under KEY_NOTIFICATION_REPLY.
     */
    private val Intent.replyText
        get() = RemoteInput.getResultsFromIntent(this)?.getCharSequence(KEY_NOTIFICATION_REPLY)

    override fun onHandleIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        val guestId = extras.getString(GUEST_ID) ?: return
        val itemId = extras.getString(ITEM_ID) ?: return
        val notificationId = extras.getInt(NOTIFICATION_ID)
        // Without reply text the call ends and the notification stays as it was.
        val replyText = intent?.replyText?.toString() ?: return

        // An IntentService stops once onHandleIntent returns, so this latch of count 1 holds the
        // worker thread until the asynchronous send has finished.
        val done = CountDownLatch(1)
        disposable = chatApi.sendMessage(
            ChatMessageRequest.Builder()
                .guestId(guestId)
                .message(replyText)
                .itemId(itemId)
                .build()
        )
            .subscribeOn(Schedulers.io())
            .doFinally { done.countDown() }
            .subscribeBy(
                onError = {
                    val replyFailed = ChatNotifier(syncService)
                    replyFailed.show(
                        context = this,
                        guestId = guestId,
                        itemId = itemId,
                        notificationId = notificationId,
                        message = getString(R.string.notification_reply_failed, replyText)
                    )
                },
                onSuccess = {
                    syncService.onMessageSent(itemId)
                    val replySent = ChatNotifier(syncService)
                    replySent.show(
                        context = this,
                        guestId = guestId,
                        itemId = itemId,
                        notificationId = notificationId,
                        message = getString(R.string.notification_reply_sent, replyText)
                    )
                }
            )
        // doFinally counts down after either callback has run, so await returns on success and on
        // error alike. It has no timeout and waits as long as the request takes.
        done.await()
    }

    companion object {
        private const val GUEST_ID = "guestId"
        private const val ITEM_ID = "itemId"
        private const val NOTIFICATION_ID = "notificationId"
        /**
         * Key under which the notification's RemoteInput result must hold the typed reply.
         */
        private const val KEY_NOTIFICATION_REPLY = "NotificationChatReply"

        fun newIntent(context: Context, guestId: String, itemId: String, notificationId: Int) =
            Intent(context, ReplyChatNotificationActionHandler::class.java)
                .putExtra(GUEST_ID, guestId)
                .putExtra(ITEM_ID, itemId)
                .putExtra(NOTIFICATION_ID, notificationId)
    }
}
