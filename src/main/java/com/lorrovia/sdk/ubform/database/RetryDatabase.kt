/*
 * Keeps pending feedback in a one-table SQLite database, with one row per payload id. Rows are
 * read back oldest first and removed by id. One process-wide instance is reached through
 * getInstance.
 */
package com.lorrovia.sdk.ubform.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** A feedback submission waiting to be sent: its id and its JSON body. */
data class FeedbackPayload(val id: String, val body: String)

/** The queue of feedback whose submission failed, kept until a resubmission succeeds. */
class RetryDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "lorrovia_retry.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE pending (id TEXT PRIMARY KEY, body TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Rows come back in insertion order (rowid). The list is sized from the cursor count and
     * filled by stepping the cursor once per row.
     */
    fun pendingMessages(): List<FeedbackPayload> =
        readableDatabase.rawQuery("SELECT id, body FROM pending ORDER BY rowid", null).use { c ->
            List(c.count) { c.moveToNext(); FeedbackPayload(c.getString(0), c.getString(1)) }
        }

    fun remove(id: String) {
        writableDatabase.delete("pending", "id = ?", arrayOf(id))
    }

    companion object {
        @Volatile private var instance: RetryDatabase? = null

        /**
         * The volatile read skips the lock once the instance is set. The second check inside the
         * lock stops two threads from each creating a helper. Using the application context avoids
         * holding on to an activity.
         */
        fun getInstance(context: Context): RetryDatabase =
            instance ?: synchronized(this) {
                instance ?: RetryDatabase(context.applicationContext).also { instance = it }
            }
    }
}
