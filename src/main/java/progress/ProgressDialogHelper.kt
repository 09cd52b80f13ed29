/*
 * Shows at most one progress dialog per activity and dismisses it on request. Dialogs are tracked
 * in a map keyed weakly by activity.
 */
package progress

import android.app.Activity
import android.app.ProgressDialog
import androidx.annotation.StringRes
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** One progress dialog per activity: shown with a message, dismissed when the work ends. */
object ProgressDialogHelper {
    private val dialogs = WeakHashMap<Activity, WeakReference<ProgressDialog>>()

    fun show(activity: Activity, @StringRes message: Int, cancelable: Boolean) {
        // Skips a finishing activity, and one whose dialog still shows, so repeated calls don't
        // stack dialogs.
        if (activity.isFinishing || dialogs[activity]?.get()?.isShowing == true) return
        dialogs[activity] = WeakReference(ProgressDialog(activity).apply {
            setMessage(activity.getString(message))
            setCancelable(cancelable)
            show()
        })
    }

    fun dismiss(activity: Activity) {
        dialogs.remove(activity)?.get()?.takeIf { it.isShowing }?.dismiss()
    }

    fun hide(activity: Activity) = dismiss(activity)
}
