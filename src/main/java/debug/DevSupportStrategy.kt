package debug

import android.app.Activity
import android.content.Intent

/** Debug-menu entry: opens the developer-support screen. */
class DevSupportStrategy : xk.d_2 {
    override fun a(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, "com.lordemex.ramen.devsupport.DevSupportActivity"))
    }
}
