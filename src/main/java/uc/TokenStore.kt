package uc

import android.content.SharedPreferences

/** The push token this device last got, kept in the app's preferences. */
class TokenStore(private val preferences: SharedPreferences) {
    fun getToken(): String? = preferences.getString(KEY, null)

    fun saveToken(token: String) = preferences.edit().putString(KEY, token).apply()

    /** The token, or [default] when the device has none yet. */
    fun getToken(default: String): String = getToken() ?: default

    private companion object {
        const val KEY = "fcm_token"
    }
}
