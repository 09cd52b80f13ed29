package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import com.lordemex.ramen.repository.ItemDetailDependencyOne
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves an [ItemDetailDependencyOne] from Koin's root scope. */
class InjectedRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ItemDetailDependencyOne {

    override fun invoke(): ItemDetailDependencyOne {
        val componentCallbacks = this.callbacks
        // Nothing is kept here: each invoke asks Koin again, passing qualifier and parameters
        // through unchanged.
        return componentCallbacks.getKoin().get<ItemDetailDependencyOne>(this.qualifier, this.parameters)
    }
}
