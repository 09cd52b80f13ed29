/*
 * Exposes a React Native module named "Migration" with one method. That method gathers stored
 * values into a single map for JavaScript. The values come from a local SQLite key-value database,
 * opened read-only, and from three SharedPreferences files. Any value that is absent is left out
 * of the map rather than set to null, and no path calls reject.
 */
package com.lordemex.denali.nativemodule

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Base64

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class MigrationModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "Migration"
  }
  
  /**
   * Looks up one row by key in the binary table and returns its blob, or null when no row matches;
   * with duplicate keys only the first returned row is used. The Range lint is suppressed because
   * the column is in the projection, so getColumnIndex finds it.
   */
  @SuppressLint("Range")
  private fun getByteArray(db: SQLiteDatabase, key: String): ByteArray? {
    val cursor = db.query(
      DB_BINARY_TABLE_NAME,
      arrayOf(DB_BINARY_TABLE_VALUE_COLUMN_NAME),
      "$DB_BINARY_TABLE_KEY_COLUMN_NAME = ?",
      arrayOf(key),
      null,
      null,
      null,
    )

    return if (cursor.moveToFirst()) {
      cursor.getBlob(cursor.getColumnIndex(DB_BINARY_TABLE_VALUE_COLUMN_NAME))
    } else {
      null
    }.also {
      // Runs after the value is read, so the cursor is closed on both the hit and the miss path.
      cursor.close()
    }
  }

  /**
   * Same lookup as getByteArray, but against the string table, returning text instead of bytes.
   */
  @SuppressLint("Range")
  private fun getString(db: SQLiteDatabase, key: String): String? {
    val cursor = db.query(
      DB_STRING_TABLE_NAME,
      arrayOf(DB_STRING_TABLE_VALUE_COLUMN_NAME),
      "$DB_STRING_TABLE_KEY_COLUMN_NAME = ?",
      arrayOf(key),
      null,
      null,
      null,
    )

    return if (cursor.moveToFirst()) {
      cursor.getString(cursor.getColumnIndex(DB_STRING_TABLE_VALUE_COLUMN_NAME))
    } else {
      null
    }.also {
      cursor.close()
    }
  }

  @ReactMethod
  fun getMigrationData(promise: Promise) {
    val result = Arguments.createMap()

    val dbPath = reactApplicationContext.getDatabasePath(DB_NAME)
    // Read-only opening neither creates nor changes the file; a file that exists but fails to open
    // is treated like a missing one.
    val db = if (dbPath.exists()) {
      try {
        SQLiteDatabase.openDatabase(dbPath.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
      } catch (e: SQLiteException) {
        null
      }
    } else {
      null
    }
    if (db != null) {
      getByteArray(db, "authenticated_user")?.let {
        // Blobs are Base64-encoded without line breaks, so the bridge gets one plain string; user
        // and token come from the binary table and uuid from the string table.
        result.putString("user", Base64.encodeToString(it, Base64.NO_WRAP))
      }
      getString(db, "uuid")?.let {
        result.putString("uuid", it)
      }
      getByteArray(db, "token")?.let {
        result.putString("token", Base64.encodeToString(it, Base64.NO_WRAP))
      }
      // Closed only after all three reads are done.
      db.close()
    }

    val sharedPreferencesAuth = reactApplicationContext.getSharedPreferences("Auth", Context.MODE_PRIVATE)
    val ivCert = sharedPreferencesAuth.getString("iv_cert", null)
    if (ivCert != null) {
      result.putString("ivCert", ivCert)
    }

    val sharedPreferencesTutorial = reactApplicationContext.getSharedPreferences("tutorial", Context.MODE_PRIVATE)
    // A stored count wins even if it is 0; otherwise a false showFirstTimeSignupSelectScreen flag
    // maps to 1. Example: no count and the flag false gives 1; no count and no flag gives the
    // default true, so launchCount is omitted.
    val launchCount = when {
      sharedPreferencesTutorial.contains(PREF_LAUNCH_COUNT_KEY) -> sharedPreferencesTutorial.getInt(PREF_LAUNCH_COUNT_KEY, 0)
      !sharedPreferencesTutorial.getBoolean("showFirstTimeSignupSelectScreen", true) -> 1
      else -> null
    }
    if (launchCount != null) {
      result.putInt("launchCount", launchCount)
    }

    val sharedPreferencesDevicesSupplement = reactApplicationContext.getSharedPreferences("devices_supplement", Context.MODE_PRIVATE)
    // When no value is stored under this key, androidGeneratedId is left out.
    val androidGeneratedId = sharedPreferencesDevicesSupplement.getString(".gn4Vm20r9i0kd7cNt8WthgfuxM02kze130plF1b0k2gf4jTqiF", null)
    if (androidGeneratedId != null) {
      result.putString("androidGeneratedId", androidGeneratedId)
    }

    promise.resolve(result)
  }

  /**
   * Names of the database, its two key-value tables and their columns, plus the tutorial
   * preference key read above.
   */
  private companion object {
    /**
     * Database name of the old key-value storage
     */
    @Deprecated("Use PrefWrapper instead")
    const val DB_NAME = "double" // not a typo

    @Deprecated("Use PrefWrapper instead")
    const val DB_BINARY_TABLE_NAME = "binary_cache"
    @Deprecated("Use PrefWrapper instead")
    const val DB_BINARY_TABLE_KEY_COLUMN_NAME = "BINARY_KEY"
    @Deprecated("Use PrefWrapper instead")
    const val DB_BINARY_TABLE_VALUE_COLUMN_NAME = "BINARY_VALUE"

    @Deprecated("Use PrefWrapper instead")
    const val DB_STRING_TABLE_NAME = "string_cache"
    @Deprecated("Use PrefWrapper instead")
    const val DB_STRING_TABLE_KEY_COLUMN_NAME = "STRING_KEY"
    @Deprecated("Use PrefWrapper instead")
    const val DB_STRING_TABLE_VALUE_COLUMN_NAME = "STRING_VALUE"

    @Deprecated("Use @ExtremeLabExtremeSearchFocusedHomeTutorialProvider instead")
    const val PREF_LAUNCH_COUNT_KEY = "launchCountForExtremeSearchFocusedHome"
  }
}
