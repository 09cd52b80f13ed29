package com.dalratix.idplus.device.internal.common.utils

import android.content.Context
import java.security.MessageDigest

object CommonUtils {
    /** A caller's context name as the server takes it: trimmed, lower case, spaces as underscores. */
    fun toContextValue(value: String): String = value.trim().lowercase().replace(Regex("\\s+"), "_")

    /** SHA-256 of the text, as lower-case hex. */
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    fun isClassAvailable(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    fun getTargetSdkVersion(context: Context): Int = context.applicationInfo.targetSdkVersion
}
