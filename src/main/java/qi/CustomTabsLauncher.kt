package qi

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens a web page in a Custom Tab. */
object CustomTabsLauncher {
    @JvmStatic
    fun open(intent: CustomTabsIntent, activity: Activity, uri: Uri) = intent.launchUrl(activity, uri)
}
