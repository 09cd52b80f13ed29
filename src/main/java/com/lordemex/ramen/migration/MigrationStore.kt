package com.lordemex.ramen.migration

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Where the move from the older app stands: the refresh token the backend handed out for it (kept
 * so that a rerun skips the prepare call), whether it is done, and when its screen is finished.
 */
class MigrationStore(private val preferences: SharedPreferences) {
    private val completed = BehaviorSubject.create<Boolean>()

    fun isMigrated(): Boolean = preferences.getBoolean(KEY_MIGRATED, false)

    fun setMigrated() = preferences.edit().putBoolean(KEY_MIGRATED, true).apply()

    fun hasRefreshToken(): Boolean = preferences.contains(KEY_REFRESH_TOKEN)

    fun getRefreshToken(): Single<String> = Single.fromCallable { preferences.getString(KEY_REFRESH_TOKEN, null)!! }

    fun setRefreshToken(refreshToken: String) = preferences.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply()

    fun finish() = completed.onNext(true)

    fun observeCompleted(): Observable<Boolean> = completed

    companion object {
        private const val KEY_MIGRATED = "lordemex_migrated"
        private const val KEY_REFRESH_TOKEN = "lordemex_migration_refresh_token"
    }
}
