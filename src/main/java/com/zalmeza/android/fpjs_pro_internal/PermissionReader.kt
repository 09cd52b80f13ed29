package com.zalmeza.android.fpjs_pro_internal

import android.content.pm.PackageManager

internal class PermissionReader(
    private val packageManager: PackageManager?,
    private val packageName: String?,
) {
    fun readPermissions(): Outcome<Map<String, Int>, Unit> {
        if (packageManager == null || packageName == null) {
            return ResultError(Unit)
        }
        // Any failure here, including a null from one of the !! checks, ends up as
        // ResultError(Unit).
        val result = runCatching {
            packageManager
                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)!!
                .run {
                    val permissions = requestedPermissions!!
                    val permissionsFlags = requestedPermissionsFlags!!
                    // Names and flags are parallel arrays, so unequal lengths would pair names
                    // with the wrong flags.
                    if (permissions.size != permissionsFlags.size) {
                        throw IllegalStateException()
                    }

                    // Null names are dropped, and a repeated name keeps its last flag.
                    permissions.toList().zip(permissionsFlags.toList()).filter {
                        it.first != null
                    }.toMap()
                }
        }.toResultState()
        // The failure cause is not passed on to callers
        return when (result) {
            is ResultOk -> result
            is ResultError -> ResultError(Unit)
        }
    }
}
