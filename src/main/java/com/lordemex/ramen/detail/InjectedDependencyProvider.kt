/*
 * Supplies an ItemDetailViewModel on demand: every invoke looks it up in Koin through the held
 * ComponentCallbacks, using the optional qualifier and parameters.
 */
package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves an [ItemDetailViewModel] from Koin's root scope. */
class InjectedDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ItemDetailViewModel {

    override fun invoke(): ItemDetailViewModel {
        val componentCallbacks = this.callbacks
        // Koin's get throws if no definition matches the type and qualifier.
        return componentCallbacks.getKoin().get<ItemDetailViewModel>(this.qualifier, this.parameters)
    }
}
