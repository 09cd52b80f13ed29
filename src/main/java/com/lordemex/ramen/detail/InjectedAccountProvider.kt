/*
 * Lazily supplies a UrlBuilder: each invoke asks the Koin container reached through the given
 * ComponentCallbacks for one, passing along the optional qualifier and parameters.
 */
package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import com.lordemex.ramen.service.url.UrlBuilder
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves a [UrlBuilder] from Koin's root scope. */
class InjectedAccountProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UrlBuilder {

    override fun invoke(): UrlBuilder {
        val componentCallbacks = this.callbacks
        // Koin's get throws when no matching definition is registered.
        return componentCallbacks.getKoin().get<UrlBuilder>(this.qualifier, this.parameters)
    }
}
