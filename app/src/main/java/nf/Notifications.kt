package nf

import com.google.gson.annotations.SerializedName

/** The routes a push queues for the app (NotificationStore): a screen's name and its extras, in the `intent` form PushIntentActivity reads. */
object Notifications {
    class PrivateChatRoute(val activity: String, val extra: Args) {
        class Args(@SerializedName("guest_id") val guestId: String?, @SerializedName("item_id") val itemId: String?)
    }
}
