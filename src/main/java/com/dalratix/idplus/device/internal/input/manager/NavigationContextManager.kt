/*
 * Turns screen names into timestamped NavigationContext events and emits them through a
 * NavigationProducer, skipping any name equal to the last one emitted. Names come from direct
 * calls or, when tracking is on, from a NavigationContextTracker that calls back through
 * NavigationContextSetterRef. registerActivity must be called for each activity before its
 * fragments feed the automatic path.
 */
package com.dalratix.idplus.device.internal.input.manager

import android.app.Activity
import com.dalratix.idplus.device.internal.behavior.model.AndroidNavigationContextProperties
import com.dalratix.idplus.device.internal.behavior.model.NavigationContext
import com.dalratix.idplus.device.internal.input.producer.NavigationProducer
import com.dalratix.idplus.device.internal.thread.DalratixEventThread

/**
 * Tracks the app's current screen and emits [NavigationContext]s to the [NavigationProducer].
 *
 * Unless [trackingDisabled] is set, fragment changes are tracked automatically via a
 * [NavigationContextTracker]. Manual calls to [setNavigationContext] are always honored.
 */
internal class NavigationContextManager(
    dalratixThread: DalratixEventThread,
    trackingDisabled: Boolean,
) {
    /**
     * Timestamps use uptime milliseconds, which do not advance during deep sleep.
     */
    private val clientClock = UptimeMillisProvider

    private val producer = NavigationProducer(dalratixThread).apply { enabled = true }

    private val navigationTracker = if (!trackingDisabled) {
        NavigationContextTracker(setNavigationContext = NavigationContextSetterRef(this))
    } else null

    private var currentContext: String? = null

    fun registerActivity(activity: Activity) {
        navigationTracker?.registerCallbacks(activity)
    }

    fun setNavigationContext(
        context: String,
        properties: AndroidNavigationContextProperties? = null,
        trim: Boolean = false,
    ) {
        val trimmedContext = if (trim) context.trim() else context
        // The comparison uses the trimmed value, so "Home " with trim=true matches an earlier
        // "Home". The first call always emits because currentContext starts null.
        if (trimmedContext == currentContext) {
            return
        }
        currentContext = trimmedContext
        val navigationContext = NavigationContext(trimmedContext, clientClock(), properties)
        producer.emit(navigationContext)
    }
}
