package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import com.lordemex.ramen.store.ItemDetailDependencyTwo
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves an [ItemDetailDependencyTwo] from Koin's root scope. */
class InjectedStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ItemDetailDependencyTwo {

    override fun invoke(): ItemDetailDependencyTwo {
        val componentCallbacks = this.callbacks
        // Nothing is kept here: each invoke asks Koin again, passing qualifier and parameters
        // through as given.
        return componentCallbacks.getKoin().get<ItemDetailDependencyTwo>(this.qualifier, this.parameters)
    }
}
