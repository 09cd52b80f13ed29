/*
 * Tracks the most recently resumed activity through a weak reference and tells every listener when
 * that activity changes. It also keeps a list of dialog windows that callers add and remove. Once
 * register is called, lifecycle resumes and destroys drive setCurrentActivity, and callers may
 * also set the activity directly. DiagnosticsLogger sends error text to SprigLogger at ERROR
 * level.
 */
package sprig.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.Window
import com.teldaro.SprigLoggingLevel
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import sprig.names.SprigLogger

fun interface ActivityChangeListener {
    fun onActivityChanged(activity: Activity?)
}

/** Follows the app's resumed activity and the SDK's dialog windows shown over it. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * The reference is weak so a finished activity can still be collected. currentActivity then
     * reads null without any callback.
     */
    private var current: WeakReference<Activity>? = null
    private var registered: Application? = null
    private val listeners = CopyOnWriteArrayList<ActivityChangeListener>()
    private val dialogWindows = CopyOnWriteArrayList<Window>()

    val currentActivity: Activity? get() = current?.get()
    val currentActivityRootView: View? get() = currentActivity?.window?.decorView
    /**
     * Returns a copy, so callers can iterate it while windows are added or removed.
     */
    val currentDialogWindows: List<Window> get() = dialogWindows.toList()
    val currentModalViews: List<View> get() = dialogWindows.map { it.decorView }

    fun register(application: Application) {
        // Registering the same application again does nothing. Registering a different one first
        // removes the old registration, so callbacks never arrive twice.
        if (registered === application) return
        registered?.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
        registered = application
    }

    fun setCurrentActivity(activity: Activity?) {
        // The identity check stops listeners from being notified again when the same activity
        // resumes a second time.
        if (currentActivity === activity) return
        current = activity?.let { WeakReference(it) }
        listeners.forEach { it.onActivityChanged(activity) }
    }

    fun addDialogWindow(window: Window) = dialogWindows.addIfAbsent(window)
    fun removeDialogWindow(window: Window) = dialogWindows.remove(window)

    fun addActivityChangeListener(listener: ActivityChangeListener) = listeners.addIfAbsent(listener)
    fun removeActivityChangeListener(listener: ActivityChangeListener) = listeners.remove(listener)

    override fun onActivityResumed(activity: Activity) = setCurrentActivity(activity)
    override fun onActivityDestroyed(activity: Activity) {
        // The activity is cleared only when the destroyed one is the current one, so destroying a
        // background activity leaves the resumed one tracked.
        if (currentActivity === activity) setCurrentActivity(null)
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}

/** Sends diagnostics to the SDK's log as errors with their details and where they came from. */
class DiagnosticsLogger {
    fun logError(message: String, details: String = "", function: String = "") {
        // The text is the message, the function in brackets, a newline, then the details. With
        // both defaults it reads as the message followed by "[]" and an empty second line.
        SprigLogger.sendLoggingEvent("$message [$function]\n$details", SprigLoggingLevel.ERROR)
    }
}
