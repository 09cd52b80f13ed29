/*
 * Lazily supplies a LoginStateSource: each invoke resolves it from Koin via the stored
 * ComponentCallbacks, forwarding the optional qualifier and parameters.
 */
package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import login.LoginStateSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves a [LoginStateSource] from Koin's root scope. */
class InjectedStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LoginStateSource {

    override fun invoke(): LoginStateSource {
        val componentCallbacks = this.callbacks
        // Koin's get throws when no matching definition has been registered.
        return componentCallbacks.getKoin().get<LoginStateSource>(this.qualifier, this.parameters)
    }
}
