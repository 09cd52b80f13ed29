/*
 * Adapts NavigationContextManager.setNavigationContext to a two-argument function, so the tracker
 * reports fragment class names untrimmed.
 */
package com.dalratix.idplus.device.internal.input.manager

import com.dalratix.idplus.device.internal.behavior.model.AndroidNavigationContextProperties

internal class NavigationContextSetterRef(
    private val receiver: NavigationContextManager
) : (String, AndroidNavigationContextProperties?) -> Unit {
    override fun invoke(name: String, properties: AndroidNavigationContextProperties?) =
        receiver.setNavigationContext(context = name, properties = properties, trim = false)
}
