package com.lordemex.ramen.lux

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import presentation.NotificationModel

/**
 * Each invoke repeats the lookup; nothing is cached inside this provider.
 */
class NotificationModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ns.a?,
    private val parameters: Function0<*>?,
) : Lambda<NotificationModel>(0), Function0<NotificationModel> {
    /**
     * Null qualifier or parameters are handed on as given, unchanged.
     */
    override fun invoke(): NotificationModel {
        return ur.a.a(callbacks).f().j().k(
            Reflection.getOrCreateKotlinClass(NotificationModel::class.java),
            qualifier,
            parameters
        )
    }
}
