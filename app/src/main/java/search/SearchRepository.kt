package search

import android.content.SharedPreferences

/** The search option being drafted (kept until it is saved or cleared; the debug page clears it). */
class SearchRepository(private val preferences: SharedPreferences) {
    fun setDraftSearchOption(option: String) = preferences.edit().putString("draft_search_option", option).apply()
}
