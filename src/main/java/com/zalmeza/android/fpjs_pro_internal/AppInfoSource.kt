package com.zalmeza.android.fpjs_pro_internal

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/** The apps installed on the device, each with its package name and whether it is a system app. */
internal class AppInfoSource(private val packageManager: PackageManager) {
    fun installedApps(): List<AppInfo> =
        packageManager.getInstalledApplications(0).map {
            AppInfo(it.packageName, it.flags and ApplicationInfo.FLAG_SYSTEM != 0)
        }

    class AppInfo(private val packageName: String, private val system: Boolean) {
        fun identifier(): String = packageName

        fun flag(): Boolean = system
    }
}
