package com.ixrerex.core.util

/** Reads fields that a class does not expose (the camera helpers read a buffer's native address). */
object ReflectionUtil {
    /** The value of [type]'s declared field [name] on [target] (null for a static field), made accessible first if [accessible]. */
    @JvmStatic
    fun getMember(type: Class<*>, name: String, target: Any?, accessible: Boolean): Any? =
        type.getDeclaredField(name).apply { if (accessible) isAccessible = true }.get(target)
}
