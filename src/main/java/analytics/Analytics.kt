package analytics

import timber.log.Timber

/** Stand-in for the analytics service (not rebuilt): each event is written to the log under the "track" tag. */
class Analytics {
    fun track(event: String) = Timber.tag("track").i(event)
}
