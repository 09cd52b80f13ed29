package debug

import android.app.Activity
import android.content.Intent

/** Debug-menu entry: opens the debug page (URLs, flags, tokens). */
class DebugPageStrategy : xk.d_2 {
    override fun a(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, "com.lordemex.ramen.debug.DebugOpenActivity"))
    }
}
