package ie

import timber.log.Timber

/** The home drawer's tracking: its close is logged under the "track" tag, as Tracker does. */
object DrawerTracker {
    fun onDrawerClosed() = Timber.tag("track").i("home/drawer_close")
}
