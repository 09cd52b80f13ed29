/*
 * Turns an expiry time in epoch seconds into a short remaining-time text built from string
 * resources.
 */
package datetime

import android.content.res.Resources
import com.lordemex.ramen.R
import java.util.Date

object RelativeTimeFormatter {
    /** The time left until [expire] (seconds): hours, else minutes, else "expired". */
    fun formatTimeLeft(expire: Long, now: Date, resources: Resources): String {
        // Milliseconds become seconds first; 5400 seconds left gives 1 hour, 3599 gives 59
        // minutes, and 30 gives 0 minutes, all rounded down.
        val seconds = expire - now.time / 1000
        return when {
            seconds <= 0 -> resources.getString(R.string.timeLeftExpired)
            seconds < 3600 -> resources.getString(R.string.timeLeftMinutes, seconds / 60)
            else -> resources.getString(R.string.timeLeftHours, seconds / 3600)
        }
    }
}
