package com.lordemex.dashi.data.preference

import android.content.SharedPreferences

/** The in-house testing ("dogfood") mode, kept in the app's settings; it applies from the next start. */
class DogfoodSettings(private val preferences: SharedPreferences) {
    var isDogfoodMode: Boolean
        get() = preferences.getBoolean(KEY, false)
        set(value) = preferences.edit().putBoolean(KEY, value).apply()

    private companion object {
        const val KEY = "dogfood_mode"
    }
}
