/*
 * Checks DisplayTime's wording against a fixed clock. Each case builds a time secondsAgo before
 * now, given in seconds, while the clock lambda returns now in milliseconds.
 */
package com.lordemex.ramen.time

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DisplayTimeTest {
    private val resources = RuntimeEnvironment.getApplication().resources
    private val now = 1_700_000_000L

    private fun shown(secondsAgo: Long) = DisplayTime(now - secondsAgo) { now * 1000 }.format(resources)

    @Test
    fun showsTimeRelativeToNowThenTheDate() {
        // The boundaries are: under 60 s shows just now, then whole minutes, then hours from 3600
        // s, then days up to six. From seven days, or for any future time such as 60 s ahead, the
        // MM/dd/yy date is shown.
        assertEquals("Just now", shown(59))
        assertEquals("1 minute ago", shown(60))
        assertEquals("59 minutes ago", shown(3599))
        assertEquals("1 hour ago", shown(3600))
        assertEquals("23 hours ago", shown(86_399))
        assertEquals("6 days ago", shown(6 * 86_400L))
        val weekOld = (now - 7 * 86_400L) * 1000
        assertEquals(SimpleDateFormat("MM/dd/yy", Locale.US).format(Date(weekOld)), shown(7 * 86_400L))
        assertEquals(SimpleDateFormat("MM/dd/yy", Locale.US).format(Date((now + 60) * 1000)), shown(-60))
    }
}
