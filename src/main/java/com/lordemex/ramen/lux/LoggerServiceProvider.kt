package com.lordemex.ramen.lux

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import logging.LoggerService

/**
 * Lookup happens on each invoke; the provider itself caches no result.
 */
class LoggerServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ns.a?,
    private val parameters: Function0<*>?,
) : Lambda<LoggerService>(0), Function0<LoggerService> {
    /**
     * The qualifier and parameters go through as given, null allowed.
     */
    override fun invoke(): LoggerService {
        return ur.a.a(callbacks).f().j().k(
            Reflection.getOrCreateKotlinClass(LoggerService::class.java),
            qualifier,
            parameters
        )
    }
}
