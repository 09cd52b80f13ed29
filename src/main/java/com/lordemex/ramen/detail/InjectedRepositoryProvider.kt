/*
 * Supplies an ItemDetailRepository on demand: every invoke performs a fresh Koin lookup through
 * the held ComponentCallbacks, forwarding the optional qualifier and parameters unchanged.
 */
package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import com.lordemex.ramen.repository.ItemDetailRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves an [ItemDetailRepository] from Koin's root scope. */
class InjectedRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ItemDetailRepository {

    override fun invoke(): ItemDetailRepository {
        val componentCallbacks = this.callbacks
        // Koin's get throws when no definition matches this type and qualifier.
        return componentCallbacks.getKoin().get<ItemDetailRepository>(this.qualifier, this.parameters)
    }
}
