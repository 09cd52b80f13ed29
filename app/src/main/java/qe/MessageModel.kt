package qe

import com.google.firebase.messaging.RemoteMessage

/**
 * The app's own push: it names the screen a tap opens (`intent`, which PushIntentActivity reads),
 * may carry a deep link (`uri`), and shows Braze's alert text (`a`).
 */
object MessageModel {
    const val KEY_INTENT = "intent"
    const val KEY_URI = "uri"
    const val KEY_TEXT = "a"

    @JvmStatic
    fun isAppMessage(message: RemoteMessage): Boolean = message.data.containsKey(KEY_INTENT)

    @JvmStatic
    fun hasDeepLink(message: RemoteMessage): Boolean = !message.data[KEY_URI].isNullOrEmpty()
}
