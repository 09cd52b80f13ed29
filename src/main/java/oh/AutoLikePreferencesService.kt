package oh

import android.content.SharedPreferences
import com.lordemex.dashi.data.api.PreferenceApi
import io.reactivex.Completable

/** The user's auto-like preference, fetched from the backend and kept in the app's preferences. */
class AutoLikePreferencesService(private val api: PreferenceApi, private val preferences: SharedPreferences) {
    fun sync(): Completable = api.getUserAutoLikePreferences()
        .doOnSuccess { preferences.edit().putBoolean(KEY, it.hasAutoLikeEnabled).apply() }
        .ignoreElement()

    private companion object {
        const val KEY = "has_auto_like_enabled"
    }
}
