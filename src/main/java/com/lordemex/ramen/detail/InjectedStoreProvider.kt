package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import com.lordemex.ramen.store.ItemDetailSessionStore
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves an [ItemDetailSessionStore] from Koin's root scope. */
class InjectedStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ItemDetailSessionStore {

    override fun invoke(): ItemDetailSessionStore {
        val componentCallbacks = this.callbacks
        // Nothing is kept here: each invoke asks Koin again, passing qualifier and parameters
        // through as given.
        return componentCallbacks.getKoin().get<ItemDetailSessionStore>(this.qualifier, this.parameters)
    }
}
