package pc

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local cache table: rows keyed by name, each stamped with the time it was written
 * ("yyyy-MM-dd HH:mm:ss", so that string order is time order). CacheExpiryJob drops the old ones.
 */
class CacheDao(context: Context) : SQLiteOpenHelper(context, "cache.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, value BLOB, updated_at TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Deletes the rows written before [cutoff]; returns how many went. */
    fun deleteRowsBefore(cutoff: String): Int =
        writableDatabase.delete("cache", "updated_at < ?", arrayOf(cutoff))
}
