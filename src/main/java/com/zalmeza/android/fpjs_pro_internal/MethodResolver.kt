package com.zalmeza.android.fpjs_pro_internal

import java.lang.reflect.Method

/**
 * The SDK's reflective method look-ups. The class each call means is hidden in its first five
 * arguments and is not decoded here; the method's name and parameter types are plain, and the
 * members called so are [SafeRunner]'s, where they are looked up.
 */
internal object MethodResolver {

    /** The ids are the look-ups' hidden keys, which nothing here derives: every call resolves. */
    @JvmStatic
    fun getCached(id: Int): Method? = null

    @JvmStatic
    fun resolve(a: Char, b: Int, c: Int, key: Int, flag: Boolean, name: String, types: Array<out Class<*>?>): Method =
        SafeRunner::class.java.getMethod(name, *types)
}
