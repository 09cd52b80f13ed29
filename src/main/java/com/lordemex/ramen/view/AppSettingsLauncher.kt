package com.lordemex.ramen.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/** Opens this app's page in the system settings, where a permission the user refused for good can be granted. */
object AppSettingsLauncher {
    @JvmStatic
    fun clickListener(activity: Activity): View.OnClickListener = View.OnClickListener {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
    }
}
