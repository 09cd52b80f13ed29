package com.raltetia.core.utilities

import android.content.Context
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object Utils {
    /** The date form of the placement server's timestamps (UTC, milliseconds). */
    val roktDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun stripNonAscii(value: String): String = value.replace(Regex("[^\\x20-\\x7E]"), "")

    /** Maker and model, the maker left out where the model already starts with it. */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
    }
}

/** The clock of sessions and timings. */
open class TimeProvider {
    open fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}

/** The library's own shared preferences. */
class PreferenceUtil(context: Context) {
    private val preferences = context.getSharedPreferences("rokt_preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)
    fun getLong(key: String): Long = preferences.getLong(key, 0)
    fun saveString(key: String, value: String) = preferences.edit().putString(key, value).apply()
    fun saveLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
    fun removeKey(key: String) = preferences.edit().remove(key).apply()
}
