/*
 * Keeps the recent searches as one preference string: each criteria encoded, put in Base64 with no
 * line breaks and joined by commas, which Base64 never uses. Each read-modify-write holds this
 * instance's lock inside a deferred Completable or Single, so nothing runs before subscription and
 * two changes cannot interleave.
 */
package com.lordemex.ramen.search.recent

import android.content.SharedPreferences
import android.util.Base64
import com.lordemex.ramen.data.api.proto.SearchCriteria
import io.reactivex.Completable
import io.reactivex.Single

/** The recent searches, kept on the device in the app's preferences: newest first, each criteria once. */
class RecentSearchService(private val preferences: SharedPreferences) {

    fun setRecentSearch(criteria: SearchCriteria): Completable = Completable.fromAction {
        // Example: with [A, B, C] stored, setting B writes [B, A, C].
        synchronized(this) { write(listOf(criteria) + read().filter { it != criteria }) }
    }

    fun recentSearches(): Single<List<SearchCriteria>> = Single.fromCallable { synchronized(this) { read() } }

    /** Forgets the recent searches of this keyword. */
    fun removeRecentSearch(keyword: String): Completable = Completable.fromAction {
        synchronized(this) { write(read().filter { it.keyword != keyword }) }
    }

    fun clearRecentSearches(): Completable = Completable.fromAction { synchronized(this) { write(emptyList()) } }

    /**
     * An absent key reads as empty, and the empty part from splitting it is dropped, so the list
     * is empty.
     */
    private fun read(): List<SearchCriteria> = preferences.getString(KEY, "").orEmpty()
        .split(',').filter { it.isNotEmpty() }
        .map { SearchCriteria.decode(Base64.decode(it, Base64.NO_WRAP)) }

    private fun write(searches: List<SearchCriteria>) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the next read sees it.
        preferences.edit()
            .putString(KEY, searches.joinToString(",") { Base64.encodeToString(it.encode(), Base64.NO_WRAP) })
            .apply()
    }

    private companion object {
        const val KEY = "recent_searches"
    }
}
