package com.lordemex.ramen.migration

import android.content.SharedPreferences
import timber.log.Timber

/** Reports what the older app's preferences lack for the move: the keys they hold, not their values. */
class MigrationErrorReporter {
    fun report(message: String, preferences: SharedPreferences) =
        Timber.tag("migration").e("%s (keys: %s)", message, preferences.all.keys.sorted())
}
