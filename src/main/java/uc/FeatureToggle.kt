package uc

import android.content.SharedPreferences

/** Whether the app takes push notifications: a setting in the app's preferences, on unless turned off. */
class FeatureToggle(private val preferences: SharedPreferences) {
    fun isEnabled(): Boolean = preferences.getBoolean(KEY, true)

    private companion object {
        const val KEY = "push_enabled"
    }
}
