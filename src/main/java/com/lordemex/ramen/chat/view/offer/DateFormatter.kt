package com.lordemex.ramen.chat.view.offer

import android.content.res.Resources
import com.lordemex.ramen.R
import java.util.Date
import java.util.concurrent.TimeUnit

/** An offer's expiry (seconds since the epoch, as the API sends it) against [Date] now: the hours or minutes left, or expired. */
object DateFormatter {
    fun isExpired(expireTime: Long, now: Date): Boolean = TimeUnit.SECONDS.toMillis(expireTime) <= now.time

    fun formatExpiry(expireTime: Long, now: Date, resources: Resources): String {
        val left = TimeUnit.SECONDS.toMillis(expireTime) - now.time
        val hours = TimeUnit.MILLISECONDS.toHours(left)
        return when {
            left <= 0 -> resources.getString(R.string.offer_expired)
            hours >= 1 -> resources.getString(R.string.offer_expires_in_hours, hours)
            else -> resources.getString(R.string.offer_expires_in_minutes, TimeUnit.MILLISECONDS.toMinutes(left) + 1)
        }
    }
}
