/*
 * Lazily supplies a HomeNavigator: each invoke resolves it from Koin via the stored
 * ComponentCallbacks, forwarding the optional qualifier and parameters.
 */
package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import com.lordemex.ramen.home.HomeNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves a [HomeNavigator] from Koin's root scope. */
class InjectedServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> HomeNavigator {

    override fun invoke(): HomeNavigator {
        val componentCallbacks = this.callbacks
        // Koin's get throws when no matching definition has been registered.
        return componentCallbacks.getKoin().get<HomeNavigator>(this.qualifier, this.parameters)
    }
}
