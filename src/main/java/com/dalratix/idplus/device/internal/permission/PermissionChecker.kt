/*
 * Answers whether the app currently holds an AppPermission by comparing checkSelfPermission with
 * PERMISSION_GRANTED.
 */
package com.dalratix.idplus.device.internal.permission

import android.content.Context
import android.content.pm.PackageManager

internal object PermissionChecker {
    fun isGranted(permission: AppPermission, context: Context): Boolean =
        context.checkSelfPermission(permission.value) == PackageManager.PERMISSION_GRANTED
}
