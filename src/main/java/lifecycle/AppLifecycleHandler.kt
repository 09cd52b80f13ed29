/*
 * Tracks the resumed activity in ActivityRepository: each resume stores it, and a pause clears it
 * only when the pausing activity is still the stored one. The remaining callbacks do nothing, and
 * trimMemory only logs.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import repository.ActivityRepository
import timber.log.Timber

/**
 * Follows the app's activities: the resumed one becomes the foreground activity of
 * [ActivityRepository] until it pauses.
 */
class AppLifecycleHandler(private val activities: ActivityRepository) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        activities.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Uses === so only that exact instance is cleared, never an activity that is merely equal
        // to it.
        if (activities.activity === activity) activities.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    /**
     * Logs the level with the stored foreground activity, which is null when none is resumed;
     * nothing is released.
     */
    fun trimMemory(level: Int) {
        Timber.d("trim memory, level %d, foreground %s", level, activities.activity)
    }
}
