package kd

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import listing.LocalListingService
import qe.MessageModel

/**
 * A chat message's push, shown as a notification the user can answer from ([ChatNotifier]): a push
 * whose `intent` opens a private chat (its guest_id and item_id, as PushIntentActivity reads them)
 * and that carries the message's text.
 */
class DirectReplyHandler(private val settings: LocalListingService) {
    fun canHandle(gson: Gson, message: RemoteMessage): Boolean = chatOf(gson, message) != null

    fun reply(context: Context, gson: Gson, message: RemoteMessage) {
        val (guestId, itemId, text) = chatOf(gson, message) ?: return
        ChatNotifier(settings).show(context, guestId, itemId, itemId.hashCode(), text)
    }

    private fun chatOf(gson: Gson, message: RemoteMessage): Triple<String, String, String>? {
        val text = message.data[MessageModel.KEY_TEXT] ?: return null
        val intent = try {
            gson.fromJson(message.data[MessageModel.KEY_INTENT], JsonObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return null
        if (intent.get("activity")?.asString != "PrivateChatActivity") return null
        val extra = intent.getAsJsonObject("extra") ?: return null
        val guestId = extra.get("guest_id")?.asString ?: return null
        val itemId = extra.get("item_id")?.asString ?: return null
        return Triple(guestId, itemId, text)
    }
}
