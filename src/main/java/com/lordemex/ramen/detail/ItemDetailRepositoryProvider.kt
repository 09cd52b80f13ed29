/*
 * Supplies an ItemDetailRepository on demand by resolving it from the Koin container reached
 * through the stored ComponentCallbacks.
 */
package com.lordemex.ramen.detail

import android.content.ComponentCallbacks
import com.lordemex.ramen.repository.ItemDetailRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ItemDetailRepositoryProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> ItemDetailRepository {

    override fun invoke(): ItemDetailRepository {
        // The lookup runs again on each invoke with the same qualifier and parameters, so whether
        // callers share one instance depends on the Koin definition.
        return callbacks.getKoin().get<ItemDetailRepository>(qualifier, parameters)
    }
}
