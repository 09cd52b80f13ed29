package com.lordemex.ramen.lux

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import login.LoginStateSource

/**
 * Lookup runs on every invoke, not at construction; wrap it to cache.
 */
class LoginStateSourceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ns.a?,
    private val parameters: Function0<*>?,
) : Lambda<LoginStateSource>(0), Function0<LoginStateSource> {
    /**
     * qualifier and parameters may be null and are passed through unchanged.
     */
    override fun invoke(): LoginStateSource {
        return ur.a.a(callbacks).f().j().k(
            Reflection.getOrCreateKotlinClass(LoginStateSource::class.java),
            qualifier,
            parameters
        )
    }
}
