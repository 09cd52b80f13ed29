package com.lordemex.ramen.time

import android.content.res.Resources
import com.lordemex.ramen.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A moment (seconds since the epoch, as the API sends it) shown relative to now: "Just now" within
 * a minute, then minutes, hours and days ago, and the date once it is a week old or in the future.
 */
class DisplayTime(private val seconds: Long, private val now: () -> Long = System::currentTimeMillis) {

    fun format(resources: Resources): String {
        val millis = TimeUnit.SECONDS.toMillis(seconds)
        val elapsed = now() - millis
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
        val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
        val days = TimeUnit.MILLISECONDS.toDays(elapsed)
        return when {
            elapsed < 0 || days >= 7 -> SimpleDateFormat("MM/dd/yy", Locale.US).format(Date(millis))
            minutes < 1 -> resources.getString(R.string.display_time_just_now)
            hours < 1 -> resources.getQuantityString(R.plurals.display_time_minutes_ago, minutes.toInt(), minutes)
            days < 1 -> resources.getQuantityString(R.plurals.display_time_hours_ago, hours.toInt(), hours)
            else -> resources.getQuantityString(R.plurals.display_time_days_ago, days.toInt(), days)
        }
    }
}
