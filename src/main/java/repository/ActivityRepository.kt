package repository

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity in the foreground, or null while none is; held weakly so it is never leaked. */
class ActivityRepository {
    private var current = WeakReference<Activity>(null)

    var activity: Activity?
        get() = current.get()
        set(value) {
            current = WeakReference(value)
        }
}
