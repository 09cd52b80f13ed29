package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.content.pm.PackageManager

/** Whether the app holds a permission (read by [PermissionListFactory]). */
internal class PermissionChecker(private val context: Context) {
    fun hasPermission(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
