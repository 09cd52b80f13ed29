package com.lordemex.dashi.data.prefs

/** Whether the launcher fetches Facebook's deferred app links: a setting in the app's preferences, the given default until set. */
class FeatureFlags(private val preferences: PreferenceStore) {
    fun isEnabled(default: Boolean): Boolean = preferences.preferences.getBoolean(KEY, default)

    private companion object {
        const val KEY = "deferred_app_links"
    }
}
