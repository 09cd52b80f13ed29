package session

import android.content.SharedPreferences
import cf.LaunchNavigator
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.ramen.data.api.proto.Token
import com.lordemex.ramen.flux.StoreValue

/**
 * The session as the debug page handles it: the app's token, the saved session that the next launch
 * refreshes, and what the sell side keeps beside it (the listing draft, the seller reminder's time).
 */
class SessionManager(private val authStore: AuthStore, private val preferences: SharedPreferences) {
    val store = SessionStore()
    val actionCreator = SessionActionCreator(store, authStore, preferences)

    fun dispose() = Unit
}

class SessionStore {
    val token = StoreValue.state<Token>()
    val tokenReset = StoreValue.event<Boolean>()
    val draftDeleted = StoreValue.event<Boolean>()
    val reminderReset = StoreValue.event<Boolean>()
}

class SessionActionCreator(private val store: SessionStore, private val authStore: AuthStore, private val preferences: SharedPreferences) {
    /** The session's token, once there is one. */
    fun fetchToken() {
        authStore.token?.let(store.token::set)
    }

    /** Drops the saved session: the next launch starts a new one. */
    fun resetToken() {
        preferences.edit().remove(LaunchNavigator.KEY_ACCESS_TOKEN).remove(LaunchNavigator.KEY_REFRESH_TOKEN).apply()
        store.tokenReset.set(true)
    }

    /** Deletes the listing draft kept on the device. */
    fun clearSession() {
        preferences.edit().remove(SELL_DRAFT).apply()
        store.draftDeleted.set(true)
    }

    /** The seller reminder may show again at once. */
    fun resetSession() {
        preferences.edit().remove(SELLER_REMINDER_TIME).apply()
        store.reminderReset.set(true)
    }

    private companion object {
        const val SELL_DRAFT = "sell_draft"
        const val SELLER_REMINDER_TIME = "seller_reminder_time"
    }
}
