package com.dalratix.idplus.device.internal.permission

/** The permissions the SDK checks before it uses what they guard. */
enum class AppPermission(val value: String) {
    AD_ID("com.google.android.gms.permission.AD_ID"),
}
